package com.melnorel.szviewer.pc.general

import java.io.{File, FileOutputStream, OutputStreamWriter, Writer}

/**
  * Wrapper for writing logs to file.
  * If log file cannot be created or cannot be written logger will do nothing.
  * I.e. main thing in its work is to not break anything.
  */
final class LogFile(writer: Writer) {
  def line(msg: String): Unit = {
    try {
      writer.write(msg)
      writer.write("\n")
      // Flushed after every line because nothing here ever closes the writer.
      writer.flush()
    } catch {
      case _ : Throwable =>
    }
  }
}

object LogFile {
  def file(f: File): Option[LogFile] = {
    try {
      // The true flag appends, so entries from earlier runs are kept rather than truncated.
      val out = new FileOutputStream(f, true)
      val w = new OutputStreamWriter(out, "UTF-8")
      Some(new LogFile(w))
    } catch {
      case _ : Throwable => None
    }
  }
}
