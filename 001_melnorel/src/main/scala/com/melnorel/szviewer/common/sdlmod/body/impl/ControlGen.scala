/*
 * Decodes a Control body by splitting the parameters into a leading byte and the rest.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.BodyGen

object ControlGen extends BodyGen(0xA5, 5) {
  override def apply(param: Array[Byte]): Control = new Control(param.head, param.tail)
}
