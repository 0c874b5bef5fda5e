/*
 * Wraps a permanent trouble-code reply; its bytes pass through as params and decode only in the
 * count-prefixed CAN layout.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{Body, Mode}
import com.melnorel.szviewer.common.util.Bytes

final case
class OBDIIRequestPermanentDTCAnswer(data: Array[Byte]) extends Body(Mode.obdIIRequestPermanentDTCAnswer) {
  def params: Array[Byte] = data
  def paramInfo: String = Bytes.bytes(data)
  def codesCAN = OBDIIDTCCodes.decodeCodesCAN(data)
}
