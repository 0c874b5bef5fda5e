/*
 * Extractor that matches an ErrorAnswer carrying the pending-response code 0x78.
 */
package com.melnorel.szviewer.common.sdlmod.body.error

import com.melnorel.szviewer.common.sdlmod.body.impl.ErrorAnswer

object PendingErrorAnswer {
  def unapply(err:ErrorAnswer):Boolean = err.code == ErrorText.pendingResponse_78
}
