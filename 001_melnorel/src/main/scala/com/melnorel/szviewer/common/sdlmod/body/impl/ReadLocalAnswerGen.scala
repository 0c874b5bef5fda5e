/*
 * Variable-length decoder for the local-identifier read answer, wrapping the header byte and
 * remaining bytes in a ReadLocalAnswer.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{Mode, VarBodyGen}

object ReadLocalAnswerGen extends VarBodyGen(Mode.readDataByLocalIdentifierAnswer) {
  override def apply(h: Byte, t: Array[Byte]): ReadLocalAnswer = new ReadLocalAnswer(h, t)
}
