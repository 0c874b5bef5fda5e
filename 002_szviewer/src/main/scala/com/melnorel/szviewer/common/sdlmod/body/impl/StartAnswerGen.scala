/*
 * Rebuilds a StartAnswer key from two parameter bytes, dropping each byte's top bit.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.BodyGen

object StartAnswerGen extends BodyGen(StartGen.answerMode, 2) {
  override def apply(params: Array[Byte]): StartAnswer = new StartAnswer(((params(1) & 0x7f) << 7) + (params(0) & 0x7f))
}
