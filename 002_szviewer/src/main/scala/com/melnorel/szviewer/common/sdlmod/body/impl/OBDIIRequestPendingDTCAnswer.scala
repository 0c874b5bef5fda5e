/*
 * Wraps a pending trouble-code reply, passing its bytes through as params and decoding them in the
 * CAN or KWP layout on demand.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{Body, Mode}
import com.melnorel.szviewer.common.util.Bytes

final case
class OBDIIRequestPendingDTCAnswer(data: Array[Byte]) extends Body(Mode.obdIIRequestPendingDTCAnswer) {
  def params: Array[Byte] = data
  def paramInfo: String = Bytes.bytes(data)
  def codesCAN = OBDIIDTCCodes.decodeCodesCAN(data)
  def codesKWP = OBDIIDTCCodes.decodeCodesKWP(data)
}
