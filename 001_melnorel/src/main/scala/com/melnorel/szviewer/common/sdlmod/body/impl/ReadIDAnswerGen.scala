/*
 * Variable-length decoder for the read-identifier answer, wrapping the header byte and remaining
 * bytes in a ReadIDAnswer.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{VarBodyGen, Mode}

object ReadIDAnswerGen extends VarBodyGen(Mode.readIdentifierAnswer) {
  override def apply(h: Byte, t: Array[Byte]): ReadIDAnswer = new ReadIDAnswer(h, t)
}
