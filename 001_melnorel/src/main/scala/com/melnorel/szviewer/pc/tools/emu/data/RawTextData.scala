/*
 * Parses a UTF-8 text dump into lookup tables, one per line prefix: ID, Local, DTC, Data and
 * DTC-UDS. The whole file is read in the constructor, and the source is closed even if parsing
 * throws. A malformed line throws out of the constructor. A repeated key replaces the earlier
 * value.
 */
package com.melnorel.szviewer.pc.tools.emu.data

import java.io.File

import com.melnorel.szviewer.common.sdlmod.body.impl.Code4Bytes
import com.melnorel.szviewer.common.sdlmod.dtc.code.DTCCode
import com.melnorel.szviewer.common.util.Bytes

import scala.collection.mutable
import scala.io.Source

final class RawTextData(txtFile: File) {
  val ids: mutable.HashMap[Byte, Array[Byte]] = new mutable.HashMap()
  val locals: mutable.HashMap[Byte, Array[Byte]] = new mutable.HashMap()
  val dtcs: mutable.HashMap[(Byte, Int), Seq[(String, Int)]] = new mutable.HashMap()
  /**
   * Holds only the last DTC-UDS line seen.
   */
  var udsDtc = Option.empty[(Byte, Seq[Code4Bytes])]
  val datas: mutable.HashMap[Int, Array[Byte]] = new mutable.HashMap()

  private val source = Source.fromFile(txtFile, "UTF-8")
  try source.getLines().foreach { line =>
    if (line.startsWith("ID ")) {
      // The two hex digits after "ID " are the key, and the value is the text between the last '['
      // and the next ']'.
      val id = line.substring(3, 5)
      val b = line.lastIndexOf("[")
      val e = line.indexOf("]", b)
      val value = line.substring(b + 1, e)
      ids(Integer.parseInt(id, 16).toByte) = Bytes.parse(value)
    } else if (line.startsWith("Local ")) {
      val local = line.substring(6, 8)
      val b = line.indexOf(":")
      // Skips the colon and the one character after it.
      val value = line.substring(b + 2)
      locals(Integer.parseInt(local, 16).toByte) = Bytes.parse(value)
    } else if (line.startsWith("DTC ")) {
      val a = Integer.parseInt(line.substring(4, 6), 16).toByte
      // The key pairs a hex byte at columns 4–5 with four hex digits at 7–10, and ';'-separated
      // entries start at column 12.
      val b = Integer.parseInt(line.substring(7, 11), 16)
      val s = line.substring(12)
      val c = s.split(';').toSeq.map(_.trim).filter(_.nonEmpty).map({v =>
        val code = v.substring(1, 6)
        // validates the code format
        DTCCode.fromString(code)
        // Each entry's five-character code follows one leading character, and its status is
        // decimal, read up to the final character.
        val status = Integer.parseInt(v.substring(7, v.length - 1))
        (code, status)
      })
      dtcs((a, b)) = c
    } else if (line.startsWith("Data ")) {
      val id = Integer.parseInt(line.substring(5, 9), 16)
      val t = line.substring(line.indexOf(":") + 1)
      val indexOf = t.indexOf('[')
      // The value is the text after the first colon, cut at the first '[' if there is one.
      val value: String = if (indexOf == -1) {
        t
      } else {
        t.substring(0, indexOf)
      }
      datas(id) = Bytes.parse(value)
    } else if (line.startsWith("DTC-UDS: ")) {
      //DTC-UDS: 08; U0100-87 [2F], U0101-87 [2F] (as ReadDTCByStatusLine.debug writes it)
      val a = line.substring(8)
      val p = a.indexOf(";")
      val status: Byte = Integer.parseInt(a.substring(0, p).trim, 16).toByte
      val s = a.substring(p + 1).trim
      val codes = s.split(',').toSeq.map(_.trim).filter(_.nonEmpty).map(v => {
        val c = v.substring(0, 5)
        // validates the code format
        DTCCode.fromString(c)
        val s = v.substring(6, 8)
        // For "U0100-87 [2F]", the code is U0100, s "87" gives byte 0x87 and t "2F" gives 47.
        val t = v.substring(10, 12)
        val description: Int = Integer.parseInt(t, 16)

        Code4Bytes(
          c,
          Integer.parseInt(s, 16).toByte,
          description
        )
      })
      udsDtc = Some((status, codes))
    }
  } finally source.close()
}
