/*
 * Decoder with no byte positions, so it never reports a change.
 */
package com.melnorel.szviewer.common.sdlmod.data.decoder

import com.melnorel.szviewer.common.sdlmod.data.value.data.ChangeHistory

object EmptyDecoder extends Decoder {
  override def byteIndices: Seq[Int] = Seq.empty

  override def isChanged(changeHistory: ChangeHistory): Boolean = false
}
