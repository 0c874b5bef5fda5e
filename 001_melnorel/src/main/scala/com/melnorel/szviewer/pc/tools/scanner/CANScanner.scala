/*
 * Console tool that probes a fixed list of Suzuki CAN addresses through an ELM327 adapter on a
 * serial port the user picks. main chooses the port and scan does the work: it resets the adapter,
 * then for each address it restores defaults, applies that address's CANInit commands and sends
 * the same eight request bodies. Replies are echoed to the window and to can-scanner.txt.
 */
package com.melnorel.szviewer.pc.tools.scanner

import java.io.{FileOutputStream, OutputStreamWriter}
import java.util.Date

import com.melnorel.szviewer.common.elm327.ELMString
import com.melnorel.szviewer.common.elm327.answer.{CanErrorAnswer, ELMAnswer, ELMReader, NoDataErrorAnswer}
import com.melnorel.szviewer.common.sdlmod.body.impl.{ReadID, ReadLocal, TesterPresent}
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.elm327.init.can.CANInit
import com.melnorel.szviewer.common.id.info.SuzukiModuleInfo
import com.melnorel.szviewer.common.util.Str
import com.melnorel.szviewer.pc.ui.dialog.PortSelector
import com.melnorel.szviewer.pc.adapter.SerialPort
import com.melnorel.szviewer.pc.comm.worker.selector.PortWorkerSelector
import com.melnorel.szviewer.pc.ui.comp.SwingConsoleApp
import com.melnorel.szviewer.common.CommonConfig
import com.melnorel.szviewer.common.address.can.SuzukiCANAddress

import scala.swing.Dialog

object CANScanner extends SwingConsoleApp("CAN Scanner") {

	def scan(port: SerialPort): Unit = {
		// The file is created in the working directory and truncated on every run. The finally
		// below closes it even when a request throws.
		val log = new OutputStreamWriter(new FileOutputStream("can-scanner.txt"))
		try {
		val reqs = Seq[Body](
			TesterPresent,
			new ReadID(SuzukiModuleInfo.GROUP_MODULE_NEW),
			new ReadID(SuzukiModuleInfo.GROUP_MODULE_OLD),
			new ReadID(SuzukiModuleInfo.GROUP_FAMILY_NEW),
			new ReadID(SuzukiModuleInfo.GROUP_FAMILY_OLD),

			new ReadLocal(0),
			new ReadLocal(1),
			new ReadLocal(8)
		)
		// Flushing after each line keeps everything logged so far in the file if a later step
		// fails.
		def wr(str: String): Unit = {
			log.write(str+"\n")
			log.flush()
		}

		// prints to the console and to the log file
		def pr(str: String): Unit = {
			line(str)
			wr(str)
		}
		pr(new Date().toString)
		pr("Port: " + port.portId)
		// Each command is terminated with a carriage return, which the ELM327 takes as end of
		// command.
		def write(str: String): Unit = port.write(Str.toAscii(str + "\r"))
		// Sends one command and blocks in ELMReader.readAnswer until its answer is read. The
		// reader also receives the sent string.
		def req(str: String): ELMAnswer = {
			write(str)
			ELMReader.readAnswer(
				port.read,
				str,
				None
			)
		}

		def reqString(b: Body) = ELMString.requestString(b)

		// CAN errors are logged, and any other reply is logged with its debug text. NoData answers
		// are dropped silently, so a silent address leaves only its progress line. Returns true
		// only for a non-error answer.
		def tryReq(b: Body): Boolean = {
			val answer = req(reqString(b))
			answer match {
				case CanErrorAnswer =>
					pr(b.toString + ":  " + "CAN ERROR")
					false
				case _: NoDataErrorAnswer =>
					false
				case _ =>
					pr(b.toString + ":  " + answer.debugText)
					true
			}
		}

		def test(): Unit = {
			reqs.foreach(tryReq(_))
		}

		// ATZ resets the adapter and its reply is discarded. Only the ATWS warm-start reply is
		// logged.
		req("ATZ")
		pr("Init: "+req("ATWS").debugText)
		val codes = Seq(
			0x241,
			0x243,
			0x261,
			0x262,
			0x263,
			0x271,
			0x272,
			0x273,
			0x277
		).flatMap(c => Some(SuzukiCANAddress(c)))
		val size = codes.size
		// zipWithIndex counts from zero, so the progress lines run 1/9 through 9/9 for the nine
		// codes.
		for ((addr, i) <- codes.zipWithIndex) {
			pr(s"${i+1}/$size: $addr")
			//resetting everything
			req("ATD")
			req("ATH1")
			req("ATE0")

			//now we can configure adapter for each request
			val canInit = new CANInit(None, addr)
			canInit.init().foreach(c => req(c.full))

			test()
		}
		pr("Done.")
		} finally {
			log.close()
		}
	}

	override protected def main(): Unit = {
		// A cancelled selection exits. A selected port that is not a PortWorkerSelector shows a
		// message and then exits.
		PortSelector.selectPort(top.peer, None) match {
			case Some(x: PortWorkerSelector) =>
				scan(x.createPort(CommonConfig.ELM327.baud))
				println("exit?")
			case None =>
				sys.exit()
			case _ =>
				Dialog.showMessage(top.contents.head, "Not suitable adapter")
				sys.exit()
		}
	}

}
