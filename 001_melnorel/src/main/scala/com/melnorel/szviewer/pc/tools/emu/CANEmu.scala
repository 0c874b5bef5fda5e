/*
 * Emulates a car's CAN control units for a tester. It picks the car profile, keeps the CAN
 * addresses that CarData has data for, opens a K-CAN adapter on an FTDI serial port, and loops
 * reading frames. Each single-frame request to a kept address becomes a Body, is answered through
 * EmuData and sent back as ISO-TP frames. Frames from the tester that are not single frames are
 * only logged.
 */
package com.melnorel.szviewer.pc.tools.emu

import com.melnorel.szviewer.common.iso15765.{CANMessage, CANSupport, FlowTP, SingleTP, TP}
import com.melnorel.szviewer.common.address.{Address, AllAddresses}
import com.melnorel.szviewer.common.address.can.{CANAddress, CANAddressCode, SuzukiCANAddress}
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.pc.adapter.win32.FTDISerialPort
import com.melnorel.szviewer.pc.adapter.win32.passthru.Devices
import com.melnorel.szviewer.pc.comm.kcan.KCANSupport
import com.melnorel.szviewer.pc.comm.passthru.PassThruCANSupport
import com.melnorel.szviewer.pc.general.Config
import com.melnorel.szviewer.pc.tools.emu.data.{CarData, EmuData}

object CANEmu extends App {

	/**
	 * Takes the first pass-thru device whose DLL name matches (.get throws if none), wraps it as
	 * CANSupport for body, and closes the device afterwards even if body throws; close errors are
	 * only printed.
	 */
	def withPassThru(body: CANSupport => Unit): Unit = {
		val d = Devices.devices.find(_.dllName.contains("MVCI32")).get
		val dev = d.open

		try {
			val canSupport = PassThruCANSupport.open(dev, None)
			body(canSupport)
		} finally {
			try {
				dev.close()
			} catch {
				case e: Throwable => e.printStackTrace()
			}
		}
	}

	def withKCAN(body: CANSupport => Unit): Unit = {
		// Prints every serial number it checks, so the console lists attached adapters up to the
		// first match.
		val device = FTDISerialPort.devices.find{p => println(p.serialNumber);p.serialNumber == "AD02HJK0"}
		if (device.nonEmpty) {
			val port = new FTDISerialPort(device.get, Config.KLine.baud)
			try {
				val canSupport = new KCANSupport(port, None)
				body(canSupport)
			} finally {
				port.close()
			}
		} else sys.error("No FTDI device")
	}

	val car = "sx4-new-2012"

	println("Car: " + car)

	/**
	 * Requests to any other address get no reply in the loop below.
	 */
	val addresses: Seq[Address] = AllAddresses.addresses.filter(a => a.isInstanceOf[CANAddress] && CarData.isDefined(car, a))
	addresses.foreach(a => println("Defined: " + a))

	withKCAN{ support =>
		// Sends the answer as ISO-TP frames; consecutive frames wait for the tester's flow control
		def answer(b: Body, addr: CANAddress): Unit = {
			val answerAddr = addr.answerAddressCode
			println("ANSWER (" + answerAddr + "): " + b)
			val seq = TP.generate(answerAddr, b.modeWithParams)
			// The first frame goes out at once; a one-frame answer ends here.
			support.write(seq.head.msg)

			val tail = seq.tail
			if (tail.nonEmpty) {
				// Only one read is awaited; if it is not a flow control from the request's
				// address, the remaining frames are never sent.
				support.read().foreach { m =>
					println("READ (RAW): " + m.toString)
					val tp = TP(m)
					println("READ (TP): " + tp)
					if (tp.isInstanceOf[FlowTP] && m.addressCode == addr.addressCode) {
						// The flow control's separation time is used as the pause before every
						// consecutive frame.
						val timeoutMs = tp.asInstanceOf[FlowTP].sTimeMs
						println("Time-out (from flow): " + timeoutMs + " ms")
						var cnt = 1
						tail.foreach{t =>
							Thread.sleep(timeoutMs)
							support.write(t.msg)
							cnt += 1

						}
						println("Sent " + cnt + " messages")
					}
				}
			}
		}

		// Counts every loop pass, including empty reads; a dot is printed only when an empty read
		// falls on a multiple of 100 passes.
		var cnt = 0
		try {
			while (true) {
				support.read() match {
					case Some(msg) =>
						println()
						println("=======================================")
						println("Received " + msg)
						TP(msg) match {
							// The fixed reply below always comes from 0x7E8, whatever address
							// asked; its two consecutive frames follow only if the next read
							// starts with 0x30.
							case single:SingleTP if single.data(0) == 0x09 =>
								// asking VIN!
								println("TEST TEST")
								// 10 14 49 02 01 31 31 31
								support.write(CANMessage(CANAddressCode(0x7E8), Array(0x10, 0x14, 0x49, 0x02, 0x01, 0x31, 0x31, 0x31).map(_.toByte)))
								support.read().foreach{r =>
									println(r)
									if (r.data.head == 0x30) {
										// 21 31 31 31 31 31 31 31
										support.write(CANMessage(CANAddressCode(0x7E8), Array(0x21, 0x31, 0x31, 0x31, 0x31, 0x31, 0x31, 0x31).map(_.toByte)))
										support.write(CANMessage(CANAddressCode(0x7E8), Array(0x22, 0x31, 0x31, 0x31, 0x31, 0x31, 0x31, 0x31).map(_.toByte)))
								}
								}

							case t: SingleTP =>
								// The reply address is rebuilt from the raw request code so it can
								// be matched against the defined addresses.
								val addr = SuzukiCANAddress(t.addressCode.code)
								val reqBody = Body(t.data)
								println(reqBody)
								if (addresses.contains(addr))
									EmuData.processBody(car, addr, reqBody).foreach(b => answer(b, addr))
							case other => println("Skipped " + other)

						}
					case None =>
						if (cnt % 100 == 0)
							print(".")
				}
				cnt += 1
			}
		} finally {
			// The loop never ends normally, so support is closed only after an exception.
			try {
				support.close()
			} catch {
				case e: Throwable => e.printStackTrace()
			}
		}
	}
}
