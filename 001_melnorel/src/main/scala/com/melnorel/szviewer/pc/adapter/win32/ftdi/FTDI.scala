/*
 * Enumerates attached devices through the native FTD2XX driver calls, bound with JNA, and opens
 * them by serial number. devices builds the driver's info list, then queries each index, dropping
 * entries whose query fails (logged) or whose serial is empty, and returns the rest wrapped in
 * Result. Each FTDIDevice opens a handle by serial to yield an FTDIPort, and at construction
 * briefly opens and closes one to read its COM number. Small sealed hierarchies carry the byte
 * codes for word length, stop bits, parity and purge masks.
 */
package com.melnorel.szviewer.pc.adapter.win32.ftdi

import com.melnorel.szviewer.common.util.{Done, Result}
import com.melnorel.szviewer.pc.general.GlobalLog
import com.sun.jna.Memory
import com.sun.jna.ptr.IntByReference

object FTDI {
  /**
   * Status 0 means success; any other code is turned into a message by FTDIError.get and handed to
   * onError, which must not return.
   */
  @inline def verifyStatus2(status: Int, onError: String => Nothing): Unit = {
    if (status != 0) {
      onError(FTDIError.get(status))
    }
  }

  @inline def verifyStatus(status: Int): Unit = {
    verifyStatus2(status, sys.error)
  }

  val FT_OPEN_BY_SERIAL_NUMBER = 1

  val FT_OPEN_BY_DESCRIPTION = 2

  val FT_OPEN_BY_LOCATION = 4

  def devices(): Result[Seq[FTDIDevice]] = Result.onThrowable {
    val devNum = new IntByReference
    FTDIError.onStatus(FTD2XX.FT_CreateDeviceInfoList(devNum)) {
      // Indices run from 0 up to the count the driver just reported; flatMap keeps only the
      // entries that yield Some.
      new Done((0 until devNum.getValue).flatMap { i =>
        val flag = new IntByReference()
        val devType = new IntByReference()
        val id = new IntByReference()
        val locId = new IntByReference()
        val serialNum = new Memory(16)
        val desc = new Memory(64)
        val handle = new IntByReference()
        FTDIError.getOpt(
          FTD2XX.FT_GetDeviceInfoDetail(i, flag, devType, id, locId, serialNum, desc, handle)
        ) match {
          case None =>
            val serial = serialNum.getString(0)
            // An empty serial drops the entry, since open and comName both locate the device by
            // its serial.
            if (serial.isEmpty) {
              None
            } else {
              Some(FTDIDevice(
                serial,
                desc.getString(0)
              ))
            }
          case Some(error) =>
            GlobalLog.nl("FTDI: device list " + i + " skipped (" + error + ")")
            None
        }
      })
    }
  }
}

final case class FTDIDevice(serialNumber: String, desc: String) {
  def open(): FTDIPort = {
    val memory = new Memory(16)
    memory.setString(0, serialNumber)
    val handle = new IntByReference()
    val i = FTD2XX.FT_OpenEx(memory, FTDI.FT_OPEN_BY_SERIAL_NUMBER, handle)
    if (i != 0)
      throw sys.error(FTDIError.get(i))

    new FTDIPort(handle.getValue)
  }

  // Opens the device briefly to query its COM port number
  val comName: Option[String] = {
    val memory = new Memory(16)
    memory.setString(0, serialNumber)
    val handle = new IntByReference()
    // Evaluated once per instance; a failing status or any thrown error gives None, and the
    // finally block closes the handle whenever the open succeeded.
    try {
      if (FTD2XX.FT_OpenEx(memory, FTDI.FT_OPEN_BY_SERIAL_NUMBER, handle) != 0) {
        None
      } else {
        try {
          val number = new IntByReference()
          if (FTD2XX.FT_GetComPortNumber(handle.getValue, number) != 0)
            None
          else
            Some("COM" + number.getValue)
        } finally {
          FTD2XX.FT_Close(handle.getValue)
        }
      }
    } catch {
      case _: Throwable => None
    }
  }

  /**
   * Only the serial counts, so two entries with equal serials but different descriptions are equal
   * and hash alike, e.g. collapse to one in a Set.
   */
  override def equals(obj: scala.Any): Boolean = obj match {
    case d: FTDIDevice =>
      d.serialNumber == serialNumber
    case _ =>
      false
  }

  override def hashCode(): Int = serialNumber.hashCode
}

sealed abstract class WordBits(val bits: Byte)

object WordBits8 extends WordBits(8)
object WordBits7 extends WordBits(7)

sealed abstract class StopBits(val bits: Byte)

object StopBits1 extends StopBits(0)
object StopBits2 extends StopBits(2)

sealed abstract class Parity(val value: Byte)

object ParityNone  extends Parity(0)
object ParityOdd   extends Parity(1)
object ParityEven  extends Parity(2)
object ParityMark  extends Parity(3)
object ParitySpace extends Parity(4)

sealed abstract class Purge(val mask: Int) {
  /**
   * Combines with bitwise OR: PurgeRX + PurgeTX gives a PurgeMask of 1 | 2 = 3.
   */
  def +(purge: Purge) = new PurgeMask(mask | purge.mask)
}

final class PurgeMask(m: Int) extends Purge(m)

object PurgeRX extends Purge(1)
object PurgeTX extends Purge(2)
