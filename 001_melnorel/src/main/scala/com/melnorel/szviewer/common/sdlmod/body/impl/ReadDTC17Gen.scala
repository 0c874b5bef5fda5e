/*
 * Decodes a ReadDTC17 request whose two parameter bytes form one big-endian unsigned 16-bit value.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{BodyGen, Mode}

object ReadDTC17Gen extends BodyGen(Mode.readStatusDTC, 2) {
  /**
   * Masking with 0xFF stops sign extension: bytes 0x01 and 0xFF give (1 << 8) + 255 = 511, where
   * unmasked they would give 256 - 1 = 255.
   */
  override def apply(params: Array[Byte]): ReadDTC17 = new ReadDTC17(((params(0) & 0xFF) << 8) + (params(1) & 0xFF))
}
