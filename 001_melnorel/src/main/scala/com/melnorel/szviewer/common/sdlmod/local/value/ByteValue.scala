/*
 * Values that each read one byte at a fixed position through a ByteDecoder and turn the decoded
 * integer into a scaled number, a looked-up label or a list of flag names. The decoder's Option
 * result is passed on as it is, so each subclass only supplies the mapping from the integer.
 * Labels are LangString pairs of English and Russian text.
 */
package com.melnorel.szviewer.common.sdlmod.local.value

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.dtc.suzuki.SuzukiDTCStatus
import com.melnorel.szviewer.common.sdlmod.local.decoder.ByteDecoder

abstract class StringByteValue(val pos: Int, val unit: LangString = LangString.empty) extends Value {
  override val decoder = new ByteDecoder(pos)

  def unknown(x: Int): String = s"- [$x]"
  def unknown2(x: Int): LangString = LangString(s"- [$x]")
  def intToString(i: Int): LangString

  override def value(currentData: CurrentData): Option[LangString] = decoder.mapValue(currentData)(intToString)
}

final case class ByteSignedToIntValue(pos: Int, unit: LangString = LangString.empty, c1: Int = 1, c0: Int = 0) extends IntPaddedValue {
  override val decoder = new ByteDecoder(pos)

  /**
   * Reads through mapSignedValue and scales linearly, e.g. -3 with c1=2, c0=10 gives 4.
   */
  override def intValue(currentData: CurrentData): Option[Int] = decoder.mapSignedValue(currentData)({x => x * c1 + c0})
}

final case class ByteToIntValue(pos: Int, unit: LangString = LangString.empty, c1: Int = 1, c0: Int = 0) extends IntPaddedValue {
  override val decoder = new ByteDecoder(pos)

  /**
   * Unsigned read with the same scaling, e.g. 200 with c1=1, c0=-40 gives 160.
   */
  override def intValue(currentData: CurrentData): Option[Int] = decoder.mapValue(currentData)({x => x * c1 + c0})
}

final case class ByteToRealValue
(
  pos: Int,
  unit: LangString = LangString.empty,
  c1: Double,
  c0: Double
) extends DoublePaddedValue {
  override val decoder = new ByteDecoder(pos)

  /**
   * Same linear formula in Double; c1 and c0 have no defaults and must be given.
   */
  override def doubleValue(currentData: CurrentData): Option[Double] = decoder.mapValue(currentData)({x => x * c1 + c0})
}

final case class DTCStatusValue(pos: Int) extends Value {
  override val decoder = new ByteDecoder(pos)

  override def unit: LangString = LangString.empty

  override def value(currentData: CurrentData): Option[LangString] = decoder.mapValue(currentData)({v =>
    // A zero byte shows as a dash rather than being passed to SuzukiDTCStatus.
    if (v == 0)
      LangString.dash
    else
      new SuzukiDTCStatus(v).info
  })
}

final case class MapValue(pos: Int, map: Map[Int, LangString]) extends Value {
  override val decoder = new ByteDecoder(pos)

  override def unit: LangString = LangString.empty

  override def value(currentData: CurrentData): Option[LangString] = decoder.mapValue(currentData)({v =>
    // Codes missing from the map show as "- [v]", the format unknown2 also uses.
    map.getOrElse(v, LangString(s"- [$v]"))
  })
}

final case class BitMapValue(pos: Int, map: Map[Int, LangString]) extends Value {
  override val decoder = new ByteDecoder(pos)

  override def unit: LangString = LangString.empty

  /**
   * Keys are bit indices, sorted descending so higher bits are listed first.
   */
  val keys = map.keys.toSeq.sorted.reverse

  override def value(currentData: CurrentData): Option[LangString] = decoder.mapValue(currentData)({v =>
    // For v=5 with keys 2 and 0, yields bit 2's name then bit 0's; no set bits gives empty
    // strings.
    val r = (for(
      i <- keys if (v & (1 << i)) != 0
    ) yield {
      map(i)
    })
    new LangString(
      r.map(_.eng).mkString(", "),
      r.map(_.rus).mkString(", ")
    )
  })
}

object BitMapValue {
  def eng(pos: Int, map: Map[Int, String]): BitMapValue = {
    // Builds each label from the one string given, via LangString's apply.
    new BitMapValue(pos, map.mapValues(LangString(_)))
  }
}
