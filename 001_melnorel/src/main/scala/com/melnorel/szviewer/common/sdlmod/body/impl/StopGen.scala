/*
 * Decodes the stop body as the shared Stop value, ignoring any parameters.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{BodyGen, Body}

object StopGen extends BodyGen(0x82, 0) {
  override def apply(param: Array[Byte]): Body = Stop
}
