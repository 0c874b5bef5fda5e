package com.melnorel.szviewer.common.sdlmod.body.impl

object PendingErrorAnswer {
  val errorCode: Byte = 0x78.toByte

  /**
   * Binds nothing, so it is matched as `case PendingErrorAnswer()`; only code 0x78 matches.
   */
  def unapply(err: ErrorAnswer): Boolean = err.code == errorCode
}
