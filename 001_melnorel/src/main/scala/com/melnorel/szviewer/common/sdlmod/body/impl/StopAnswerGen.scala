/*
 * Decodes the body under StopGen's answer mode as the shared StopAnswer value, ignoring
 * parameters.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{Body, BodyGen}

object StopAnswerGen extends BodyGen(StopGen.answerMode, 0) {
  override def apply(param: Array[Byte]): Body = StopAnswer
}
