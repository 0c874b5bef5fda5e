/*
 * Decodes a ReadFreeze body from three parameter bytes passed in order.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.BodyGen

object ReadFreezeGen extends BodyGen(0x12, 3) {
  /**
   * Fewer than three bytes throws ArrayIndexOutOfBoundsException, and extra bytes are ignored.
   */
  override def apply(params: Array[Byte]): ReadFreeze = new ReadFreeze(params(0), params(1), params(2))
}
