/*
 * Decodes a ControlAnswer from the first parameter byte, under ControlGen's answer mode.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.BodyGen

object ControlAnswerGen extends BodyGen(ControlGen.answerMode, 1) {
  /**
   * head throws on an empty array, and any bytes after the first are dropped.
   */
  override def apply(param: Array[Byte]): ControlAnswer = new ControlAnswer(param.head)
}
