/*
 * Variable-length decoder for StartSessionGen's answer mode, wrapping the header byte and
 * remaining bytes in a StartSessionAnswer.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.VarBodyGen

object StartSessionAnswerGen extends VarBodyGen(StartSessionGen.answerMode) {
  override def apply(h: Byte, t: Array[Byte]): StartSessionAnswer = new StartSessionAnswer(h, t)
}
