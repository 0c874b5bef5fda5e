/*
 * Defines the common decoder contract, where each decoder lists the byte positions it reads and
 * checks them against a change history, with default hex helpers for showing the position and raw
 * bytes. EmptyDecoder reads nothing, and ComplexDecoder combines the decoders of several values.
 */
package com.melnorel.szviewer.common.sdlmod.local.decoder

import com.melnorel.szviewer.common.sdlmod.local.value.{ChangeHistory, Value}
import com.melnorel.szviewer.common.util.Bytes

trait Decoder {
  /**
    * @return - positions of bytes, that this decoder uses.
    */
  def byteNums: Seq[Int]

  /**
    * @return - whether any of this decoder's bytes has changed
    */
  def isChanged(changeHistory: ChangeHistory): Boolean

  def posInfo: String = {
    byteNums.headOption match {
      case None => "--"
      // Uses only the first position, as two uppercase hex digits; for example, 10 gives 0A.
      case Some(p) => f"$p%02X"
    }
  }

  /**
    * @return - raw info about values, that this decoder uses.
    */
  def rawValue(data: Array[Byte]): String = {
    def byte(p: Int): String = {
      // Positions past the end of data show as -- instead of failing on the index.
      if (p < data.length) {
        Bytes.hexByte(data(p))
      } else {
        "--"
      }
    }

    byteNums.map(byte).mkString(" ")
  }

}

object Decoder {
  val reservedByte: Byte = 0xff.toByte
}

object EmptyDecoder extends Decoder {
  override def byteNums: Seq[Int] = Seq.empty
  override def isChanged(changeHistory: ChangeHistory): Boolean = false
}

final class ComplexDecoder(decoders: Seq[Decoder]) extends Decoder {
  /**
   * Keeps each child's positions in order, duplicates included.
   */
  override val byteNums: Seq[Int] = decoders.flatMap(_.byteNums)
  override def isChanged(changeHistory: ChangeHistory): Boolean = decoders.exists(_.isChanged(changeHistory))

  /**
   * Combined decoders show no position or raw bytes.
   */
  override def posInfo: String = ""

  override def rawValue(data: Array[Byte]): String = ""
}

object ComplexDecoder {
  def apply(values: Value*): ComplexDecoder = new ComplexDecoder(values.map(_.decoder))
}
