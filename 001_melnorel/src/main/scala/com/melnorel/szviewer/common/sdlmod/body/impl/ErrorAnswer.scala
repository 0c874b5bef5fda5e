/*
 * Extractor that matches any ErrorAnswer whose code equals the pending-response error code.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.error.ErrorText

object PendingErrorAnswer {
  val errorCode: Byte = ErrorText.pendingResponse_78

  /**
   * Returning Boolean lets a match use the pattern PendingErrorAnswer() with no bound values.
   */
  def unapply(err: ErrorAnswer): Boolean = err.code == errorCode
}
