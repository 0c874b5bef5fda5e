/*
 * Turns raw byte write and read functions into ELM327 commands. A command goes out as ASCII ending
 * in a carriage return, and request lets ELMReader read the reply with the same read function.
 * consume discards input until a fast read times out.
 */
package com.melnorel.szviewer.common.elm327

import com.melnorel.szviewer.common.CommonConfig
import com.melnorel.szviewer.common.elm327.answer.{ELMAnswer, ELMReader}
import com.melnorel.szviewer.common.util.Str

final class ELMSupport(
  val write: Array[Byte] => Unit,
  val read: Int => Option[Byte],
  val logOpt: Option[String => Unit]
) {

  def writeCommand(msg: String): Unit = {
    val s = msg + '\r'
    write(Str.toAscii(s))
  }

  @scala.annotation.tailrec
  def consume(): Unit = {
    read(CommonConfig.ELM327.fastReadTimeoutMs) match {
      case Some(_) =>
        consume()
      case None =>
    }
  }

  def request(msg: String): ELMAnswer = {
    writeCommand(msg)
    ELMReader.readAnswer(read, msg, logOpt)
  }
}
