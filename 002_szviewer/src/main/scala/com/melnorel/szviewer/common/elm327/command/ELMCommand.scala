package com.melnorel.szviewer.common.elm327.command

import com.melnorel.szviewer.common.util.Bytes.hexByte

case class ELMCommand(
                       /**
                         * command of out ELM327 protocol
                         */
                       cmd: String,
                       /**
                         * Argument of out ELM327 protocol
                         * Empty string is possible value.
                         */
                       arg: String,
                       /**
                         * Command type recorded in case of failure.
                         * None if a failure of this command is ignored.
                         */
                       fakeType: Option[String]
                     ) {
  def full(): String = cmd + arg
}

/**
  * Helper class to not mess with spaces in command construction
  */
object ELMCommand {
  def boolToInt(v: Boolean) = if (v) "1" else "0"

  def tryProtocolATTP(protocol: ELMProtocol): ELMCommand = {
    c("ATTP", protocol.id)
  }

  /**
    * Turns on/off headers in answers of ELM327
    */
  def showHeadersATH(state: Boolean): ELMCommand = {
    c("ATH", boolToInt(state))
  }

  /**
    * Sets ELM327 timeout waiting answer.
    * It can be tuned to speed up package flow.
    * @param timeoutMs timeout waiting answer in milliseconds.
    */
  def timeoutMsATST(timeoutMs: Int): ELMCommand = {
    // ATST counts 4 ms units, clamped to 1..255: 100 ms gives 25 (0x19), 2000 ms caps at 255, 0 ms
    // gives 1.
    val timeout4: Int = math.min(math.max((timeoutMs / 4.0).toInt, 1), 0xff)
    val timeoutHex: String = hexByte(timeout4)
    c("ATST", timeoutHex)
  }

  def c(cmd: String, arg: String): ELMCommand =
    // Any non-empty argument maps to cmd plus "x", so ATH with 1 or 0 both record ATHx.
    ELMCommand(cmd, arg, Some(cmd + (if (arg.nonEmpty) "x" else "")))

  def cFree(cmd: String, arg: String): ELMCommand = {
    // With fakeType None, ELMBatch ignores this command's failure.
    ELMCommand(cmd, arg, None)
  }

}
