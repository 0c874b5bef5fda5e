/*
 * Timestamps each message, optionally prints it, writes it to logFile and keeps recent lines in a
 * buffer.
 */
package com.melnorel.szviewer.pc.general

import java.text.SimpleDateFormat
import java.util.Date

import com.melnorel.szviewer.common.SimpleLogger

import scala.collection.mutable.ListBuffer

/** Simple global logging thing. */
object GlobalLog {
  var logFile: Option[LogFile] = None
  val df = new SimpleDateFormat("HH:mm:ss.SSS")
  val buffer = new ListBuffer[String]

  def simpleLogger: SimpleLogger = new SimpleLogger {
    override def message(msg: String): Unit = {
      nl(msg)
    }
  }

  def nl(msg: String): Unit = {
    // SimpleDateFormat is not thread-safe, so formatting is done under the df lock.
    val dm = df.synchronized { df.format(new Date) } + ": " + msg
    if (Config.General.printLog)
      Console.println(dm)
    logFile.foreach(_.line(dm))
    val t = buffer.synchronized {
      // Drops the oldest line before adding, so at most 1001 lines are kept.
      if (buffer.size > 1000)
        buffer.remove(0)
      buffer += dm
      text()
    }
    // The listener gets the joined text taken under the buffer lock, but it runs outside that
    // lock.
    changeListener match {
      case None =>
      case Some(f) => f(t)
    }
  }

  def text(): String = buffer.synchronized {
    buffer.mkString("\n")
  }

  var changeListener: Option[String => Unit] = None
}
