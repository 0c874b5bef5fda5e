/*
 * A decoder names the byte positions it reads and says whether they changed. Default methods
 * format those positions for display.
 */
package com.melnorel.szviewer.common.sdlmod.data.decoder

import com.melnorel.szviewer.common.sdlmod.data.value.data.ChangeHistory
import com.melnorel.szviewer.common.util.Bytes

trait Decoder {
  def byteIndices: Seq[Int]
  def isChanged(changeHistory: ChangeHistory): Boolean

  def posInfo: String =
    // Only the first index is shown, as two hex digits; for example, 10 becomes 0A. With no
    // indices the result is --.
    byteIndices.headOption match {
      case None =>
        "--"
      case Some(x) =>
        f"$x%02X"
    }

  def rawValue(data: Array[Byte]): String = {
    // Indices past the end of the data show as --, and the parts are joined with spaces.
    def rawByte(p: Int): String = if (p < data.length) {
      Bytes.hexByte(data(p))
    } else {
      "--"
    }
    byteIndices.map(rawByte).mkString(" ")
  }
}
