/*
 * Shared skeleton for ELM327 scanner tools. main lets the user pick a serial port, and scan resets
 * the adapter, logs the init reply and hands a Worker to the subclass's process. Worker turns each
 * string or Body into a carriage-return-terminated ASCII command and reads back one ELMAnswer.
 */
package com.melnorel.szviewer.pc.tools.scanner

import java.util.Date

import com.melnorel.szviewer.common.elm327.ELMString
import com.melnorel.szviewer.common.elm327.answer.{ELMAnswer, ELMReader}
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.util.Str
import com.melnorel.szviewer.pc.ui.dialog.PortSelector
import com.melnorel.szviewer.pc.adapter.SerialPort
import com.melnorel.szviewer.pc.comm.worker.selector.PortWorkerSelector
import com.melnorel.szviewer.pc.ui.comp.SwingConsoleApp
import com.melnorel.szviewer.common.CommonConfig

import scala.swing.Dialog

/**
	* Performs few simple (always the same) steps on ELM327.
	* Then add request specific to scanner
	*/
abstract class ELM327ScannerBase(windowTitle: String) extends SwingConsoleApp(windowTitle) {
	final class Worker(port: SerialPort) {
		private def write(str: String): Unit = {
			port.write(Str.toAscii(str + "\r"))
		}

		/**
		 * Writes the command, then blocks until its answer is read, so each request completes
		 * before the next one is sent.
		 */
		def req(msg: String): ELMAnswer = {
			write(msg)
			ELMReader.readAnswer(
				port.read,
				msg,
				None
			)
		}

		def req(body: Body): ELMAnswer = req(ELMString.requestString(body))
	}

	override protected def main(): Unit = {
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

	def scan(port: SerialPort): Unit = {
		try {
			val worker = new Worker(port)

			line(new Date().toString)
			line("Port: " + port.portId)

			worker.req("ATZ")
			line("Init: " + worker.req("ATWS").debugText)
			process(worker)
		} catch {
			// Any failure, including one from process, is only printed to the window, and Done. is
			// still printed afterwards.
			case t: Throwable =>
				line(t.toString)
		}
		line("Done.")
	}

	/**
	 * Each scanner implements this. It runs only after ATZ and ATWS have been sent.
	 */
	def process(worker: Worker)
}
