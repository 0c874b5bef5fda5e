/*
 * Decodes a ReadID request from its first parameter byte; an empty array throws on params(0).
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{Mode, BodyGen}

object ReadIDGen extends BodyGen(Mode.readIdentifier, 1) {
  override def apply(params: Array[Byte]): ReadID = new ReadID(params(0))
}
