/*
 * Decodes a ReadLocal request from its first parameter byte.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{Mode, BodyGen}

object ReadLocalGen extends BodyGen(Mode.readDataByLocalIdentifier, 1) {
  override def apply(params: Array[Byte]): ReadLocal = new ReadLocal(params(0))
}
