/*
 * Decodes the start body, ignoring any parameters and returning the shared Start value.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{Body, BodyGen}

object StartGen extends BodyGen(0x81, 0) {
  override def apply(params: Array[Byte]): Body = Start
}
