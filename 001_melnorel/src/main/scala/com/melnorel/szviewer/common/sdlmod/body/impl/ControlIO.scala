/*
 * Variable-length decoders for ControlIO and its answer, whose mode is derived from
 * ControlIOGen's; each wraps a header byte and the remaining bytes unchanged.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.VarBodyGen

object ControlIOGen extends VarBodyGen(0x30) {
  override def apply(h: Byte, t: Array[Byte]): ControlIO = new ControlIO(h, t)
}

object ControlIOAnswerGen extends VarBodyGen(ControlIOGen.answerMode) {
  override def apply(h: Byte, t: Array[Byte]): ControlIOAnswer = new ControlIOAnswer(h, t)
}
