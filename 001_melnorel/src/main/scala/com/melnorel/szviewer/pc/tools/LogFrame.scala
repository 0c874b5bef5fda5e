/*
 * Shows a Swing window that logs raw traffic from the first FTDI device found, at the baud set in
 * SimpleLog. A background thread opens the port and reads one byte at a time. It gathers bytes
 * into chunks and writes each chunk through addLine, which sends it both to the text area and to a
 * file that is appended to. After each chunk it tries MsgParser on everything not yet parsed. If
 * there is no device, or an error occurs, it waits three seconds and tries again.
 */
package com.melnorel.szviewer.pc.tools

import java.io.{File, FileOutputStream, OutputStreamWriter}

import com.melnorel.szviewer.common.iso14230.MsgParser
import com.melnorel.szviewer.common.util.Bytes
import com.melnorel.szviewer.pc.adapter.win32.FTDISerialPort
import com.melnorel.szviewer.pc.ui.comp.TArea
import javax.swing.UIManager

import scala.collection.mutable
import scala.swing.{MainFrame, ScrollPane}

class LogFrame extends MainFrame {
  UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName())
  title = "Simple FTDI@" + SimpleLog.baud + " log"

  val text: TArea = new TArea("")
  contents = new ScrollPane(text)

  val file = new File(s"ftdi${SimpleLog.baud}-log.txt")
  val writer = new OutputStreamWriter(new FileOutputStream(file, true))

  addLine("")
  addLine(title)

  /**
   * Flushes the writer after every line, so the file keeps its contents if the program stops. It
   * then moves the caret to the end so the view follows new text.
   */
  def addLine(str: String): Unit = {
    text.append(str + "\n")
    writer.write(str + "\n")
    writer.flush()
    text.caret.position = text.text.length
  }

  val thread = new Thread {
    val df = java.text.DateFormat.getTimeInstance

    override def run(): Unit = {
      while (true) {
        val devs = FTDISerialPort.devices()
        if (devs.isEmpty) {
          addLine("No FTDI devices. Waiting...")
        } else {
          try {
            val dev = devs.head
            val port = new FTDISerialPort(dev, SimpleLog.baud)
            try {
              addLine("")
              addLine(s"Using $dev")
              addLine(s"Baud: ${SimpleLog.baud}")
              // bigBuf keeps every byte that has not yet been consumed by a parsed message. buf
              // keeps only the bytes since the last logged line.
              val bigBuf = new mutable.ArrayBuffer[Byte]()
              val buf = new mutable.ArrayBuffer[Byte]()

              // Logs the pending bytes and tries to parse a message from everything received so far
              def flush(): Unit = {
                if (buf.nonEmpty) {
                  bigBuf ++= buf
                  val h = Bytes.bytes(buf)
                  addLine(df.format(new java.util.Date) + ": " + h)
                  buf.clear()

                  // Finds at most one message per flush. It drops the first a + b bytes, so a = 2
                  // and b = 5 removes 7 bytes and keeps the rest for later parsing.
                  MsgParser.find(bigBuf, 0, bigBuf.size) match {
                    case Some((msg, a, b)) =>
                      addLine("MSG: " + msg.toString)
                      bigBuf.remove(0, a + b)
                    case None =>
                  }
                }
              }

              while (true) {
                val x = port.read(100)
                x match {
                  case Some(x) =>
                    buf += x
                    // A line is cut when 16 bytes are pending, or when read returns None.
                    if (buf.size >= 16) {
                      flush()
                    }
                  case None =>
                    flush()
                }
              }
            } finally {
              port.close()
            }
          } catch {
            // Rethrows interruption so the thread ends instead of logging it and retrying.
            case ie: InterruptedException => throw ie
            case e: Exception =>
              addLine("Error: " + e)
          }
        }
        Thread.sleep(3000)
      }
    }
  }

  thread.start()

}
