/*
 * Wraps an opened FTDI device as a SerialPort. The constructor opens the device, adds it to a
 * shared busy set, then applies the read timeout, latency, 8N1 framing and baud. If any of that
 * setup fails, it closes the port and rethrows. Most operations pass straight through to the
 * FTDIPort, while fastInit runs one of three K-Line wake-up sequences. The companion's busy set
 * lets device listings still show ports this process holds open.
 */
package com.melnorel.szviewer.pc.adapter.win32

import com.melnorel.szviewer.pc.adapter.SerialPort
import com.melnorel.szviewer.pc.adapter.Timeout
import com.melnorel.szviewer.pc.adapter.init._
import com.melnorel.szviewer.pc.adapter.win32.ftdi._
import com.melnorel.szviewer.pc.general.{Config, GlobalLog}

import scala.collection.mutable

final class FTDISerialPort(dev: FTDIDevice, baud: Int) extends SerialPort {

    /**
     * Reads pass their timeout through this object; each refresh resets both port timeouts and
     * keeps the write timeout at its configured default.
     */
    val readTimeout: Timeout = new Timeout {
        override def refresh(ms: Int): Unit = port.setTimeouts(ms, Config.SerialPort.defaultWriteTimeoutMs)
    }

    GlobalLog.nl("FTDI: Open: " + dev.serialNumber)
    val port: FTDIPort = dev.open()

    GlobalLog.nl("FTDI: Handle: " + port.handle)

    FTDISerialPort.addBusy(dev)

    try {
        readTimeout.set(Config.SerialPort.defaultReadTimeoutMs)

        port.setLatencyQ(2)
        port.setParams(WordBits8, ParityNone, StopBits1)
        setBaud(baud)

        postInit()
    } catch {
        // close() also removes the device from the busy set, so a failed setup does not leave it
        // marked as busy.
        case t: Throwable =>
            close()
            throw t
    }

    override def fastInitSupported: Option[FastInitSupported] = Some(FastInitSupported(Seq(Baud200InitGenerator, Baud200SleepInitGenerator, BreakInitGenerator),
        Seq(Baud200Init, Baud200SleepInit(25), BreakInit(23)), fastInit))

    /**
     * Every branch clears break, purges both buffers and sleeps the pre-init delay before the
     * wake-up write. Only BreakInit restores the baud first. Baud200SleepInit doubles its delay,
     * so the advertised Baud200SleepInit(25) passes 50.
     */
    def fastInit(initData: Init, bytes: Array[Byte]): Unit = {
        initData match {
            case BreakInit(delay) =>
                port.setBaud(baud)
                port.breakOff()
                port.purge(PurgeRX + PurgeTX)
                Thread.sleep(Config.KLine.preInitSleep)
                port.breakAndWrite(delay, delay, bytes)
            case Baud200SleepInit(delay) =>
                port.breakOff()
                port.purge(PurgeRX + PurgeTX)
                Thread.sleep(Config.KLine.preInitSleep)
                port.initAndWrite(delay * 2, baud, bytes)
            case Baud200Init =>
                port.breakOff()
                port.purge(PurgeRX + PurgeTX)
                Thread.sleep(Config.KLine.preInitSleep)
                port.initQueueAndWrite(baud, bytes)
        }
    }

    override def setBaud(baud: Int): Unit = port.setBaud(baud)

    override def setRts(rts: Boolean): Unit = port.setRts(rts)

    override def setDtr(dtr: Boolean): Unit = port.setDtr(dtr)

    override def setBreak(): Unit = port.breakOn()

    override def clearBreak(): Unit = port.breakOff()

    override def purge(): Unit = port.purge(PurgeRX + PurgeTX)

    override def write(bytes: Array[Byte]): Unit = port.write(bytes)

    override def read(timeout: Int): Option[Byte] = {
        readTimeout.set(timeout)
        port.readByte()
    }

    override def close(): Unit = {
        GlobalLog.nl("FTDI: Closing " + dev.serialNumber)
        port.close()
        FTDISerialPort.removeBusy(dev)
    }

    override val portId: String = "FTDI " + dev.serialNumber
}

object FTDISerialPort {
    val busyDevices = mutable.HashSet[FTDIDevice]()

    def addBusy(dev: FTDIDevice): Unit = {
        synchronized {
            busyDevices += dev
        }
    }

    def removeBusy(dev: FTDIDevice): Unit = {
        synchronized {
            busyDevices -= dev
        }
    }

    /**
     * Busy devices are added back whether or not enumeration succeeds: if FTDI reports A, B, C and
     * B is open here, the filter keeps A and C, and the result is A, B, C sorted by serial number.
     */
    def devices(): Seq[FTDIDevice] = {
        synchronized {
            val devs = for {
                    dev <- FTDI.devices().getOrElse(Seq.empty)
                    if !busyDevices.contains(dev)
                } yield dev
            (busyDevices.toSeq ++ devs).sortBy(_.serialNumber)
        }
    }
}
