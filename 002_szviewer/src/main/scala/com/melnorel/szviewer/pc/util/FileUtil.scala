/*
 * Reads a whole file or stream into a String and writes a String out, both in a named encoding.
 * The File overloads open a stream and pass it to the stream overloads, which wrap it in a reader
 * or writer. Each layer closes what it opened in a finally block, so a stream passed in is closed
 * as well.
 */
package com.melnorel.szviewer.pc.util

import java.io._

import scala.annotation.tailrec

object FileUtil {
  def readFullText(file: File, encoding: String): String = {
    val in = new FileInputStream(file)
    try {
      readFullText(in, encoding)
    } finally {
      in.close()
    }
  }

  def readFullText(in: InputStream, encoding: String): String = {
    val reader = new InputStreamReader(in, encoding)
    try {
      readFullText(reader)
    } finally {
      reader.close()
    }
  }

  def readFullText(reader: Reader): String = {
    val sb = new StringBuilder(255)
    // Chunks of up to 70000 chars are appended until read returns -1, so empty input gives an
    // empty string.
    val buffer = new Array[Char](70000)

    @tailrec def loop(): Unit = {
      val read = reader.read(buffer)
      if (read != -1) {
        sb.appendAll(buffer, 0, read)
        loop()
      }
    }
    loop()
    sb.toString()
  }

  def writeFullText(file: File, encoding: String, text: String): Unit = {
    val out = new FileOutputStream(file)
    try {
      writeFullText(out, encoding, text)
    } finally {
      out.close()
    }
  }

  def writeFullText(out: OutputStream, encoding: String, text: String): Unit = {
    val writer = new OutputStreamWriter(out, encoding)
    try {
      writer.write(text)
    } finally {
      // Closing the writer flushes its buffered characters; without it the text may never reach
      // the stream.
      writer.close()
    }
  }
}
