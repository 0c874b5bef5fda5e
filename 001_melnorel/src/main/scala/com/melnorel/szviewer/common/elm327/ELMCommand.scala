/*
 * Builds adapter commands, where the full text is cmd followed by arg. The factory c tags each
 * command with a fakeType, which is cmd with x appended when an argument is present.
 */
package com.melnorel.szviewer.common.elm327

import com.melnorel.szviewer.common.elm327.init.ELMProtocol
import com.melnorel.szviewer.common.util.Bytes.hexByte

case class ELMCommand(cmd: String, arg: String, fakeType: Option[String]) {
  def full = cmd + arg
}

object ELMCommand {
  def boolToInt(v: Boolean): String = if (v) "1" else "0"

  def tryProtocolATTP(protocol: ELMProtocol) = c("ATTP", protocol.id)
  def showHeadersATH(state: Boolean) = c("ATH", boolToInt(state))
  def timeoutMs(timeoutMs: Int) = {
    // Takes a quarter of the milliseconds, clamped to 1..255 so it fits one hex byte; 1000 ms
    // gives 250, 2 ms gives 1.
    val timeout4: Int = math.min(math.max((timeoutMs / 4.0).toInt, 1), 255)
    val timeoutHex = hexByte(timeout4)
    c("ATST", timeoutHex)
  }

  def c(cmd: String, arg: String): ELMCommand = {
    val fakeType = cmd + (if (arg.nonEmpty) "x" else "")
    ELMCommand(cmd, arg, Some(fakeType))
  }
}
