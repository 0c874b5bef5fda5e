package com.melnorel.szviewer.common.sdlmod.local.value

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.local.decoder.Decoder
import com.melnorel.szviewer.common.sdlmod.local.decoder.ComplexDecoder
import com.melnorel.szviewer.common.sdlmod.local.decoder.EmptyDecoder
import com.melnorel.szviewer.common.util.D

/**
  * Value represents block of bytes from [[CurrentData]] by [[Decoder]] decoder. Converts this bytes to some string representation.
  */
trait Value {
  def decoder: Decoder

  def unit: LangString

  def value(currentData: CurrentData): Option[LangString]

  // Unit text prefixed with a space when it starts with a letter or digit
  val suffixUnit: LangString = {
    val eng = unit.eng match {
      // A unit such as "km/h" becomes " km/h", while "%" stays "%". An empty unit stays empty.
      case x if x.headOption.exists(Character.isLetterOrDigit) => " " + x
      case x => x
    }
    val rus = unit.rus match {
      case x if x.headOption.exists(Character.isLetterOrDigit) => " " + x
      case x => x
    }
    LangString(eng, rus)
  }

  def fullValue(currentData: CurrentData): Option[LangString] = value(currentData).map(_ + suffixUnit)
}

/**
  * Value which can be represented as Double. For example temperature
  */
trait DoubleValue extends Value {
  def doubleValue(currentData: CurrentData): Option[Double]

  override def value(currentData: CurrentData): Option[LangString] = doubleValue(currentData).map(D.round3).map(s => LangString(s, s))
}

trait DoublePaddedValue extends DoubleValue with PaddedValue {
  val doublePadding = new DoublePadding
  def paddedValue(currentData: CurrentData): Seq[Padded] = doubleValue(currentData) match {
    case Some(d) => doublePadding.pad(d)
    case None => Seq.empty
  }
}

/**
  * Value which can be represented as Integer. For example speed or bits.
  */
trait IntValue extends DoubleValue {
  def intValue(currentData: CurrentData): Option[Int]
  override def doubleValue(currentData: CurrentData): Option[Double] = intValue(currentData).map(_.toDouble)
  /**
   * Formats the integer directly instead of going through the rounding in DoubleValue.value.
   */
  override def value(currentData: CurrentData): Option[LangString] = intValue(currentData).map(b => LangString(b.toString, b.toString))
}

trait IntPaddedValue extends IntValue with PaddedValue {
  val intPadding = new IntPadding
  def paddedValue(currentData: CurrentData): Seq[Padded] = intValue(currentData) match {
    case Some(i) => intPadding.pad(i)
    case None => Seq.empty
  }
}

object NoneIntValue extends IntValue {
  override def intValue(currentData: CurrentData): Option[Int] = None

  override val decoder: Decoder = EmptyDecoder

  override def unit: LangString = LangString.empty
}

/**
  * Try to calculate first value, if it return None, then return second value.
  * Short-circuiting `or`.
  */
final class OrValue(v1: Value, v2: Value) extends Value with PaddedValue {
  override val decoder: ComplexDecoder = new ComplexDecoder(Seq(v1.decoder, v2.decoder))
  override def unit: LangString = LangString.empty
  /**
   * Uses fullValue so each branch keeps its own unit. This value's own unit is empty, so fullValue
   * appends nothing a second time.
   */
  override def value(currentData: CurrentData): Option[LangString] = v1.fullValue(currentData) orElse v2.fullValue(currentData)

  override def paddedValue(currentData: CurrentData): Seq[Padded] = {
    val p1 = PaddedValue.convertFull(v1, currentData)
    // An empty result from v1 counts as missing, and v2 is tried instead.
    if (p1.nonEmpty) p1
    else PaddedValue.convertFull(v2, currentData)
  }
}

/**
  * Try to calculate first value, if it return None, then return second value.
  * Short-circuiting `or`.
  */
final class OrDoubleValue(v1: DoubleValue, v2: DoubleValue, override val unit: LangString) extends DoublePaddedValue {
  override val decoder: ComplexDecoder = new ComplexDecoder(Seq(v1.decoder, v2.decoder))

  override def doubleValue(currentData: CurrentData): Option[Double] = {
    // v2 is evaluated only when v1 gives None. Either result is shown with this value's single
    // unit.
    v1.doubleValue(currentData) orElse v2.doubleValue(currentData)
  }
}

abstract class DoubleDoubleValue(d1: DoubleValue, d2: DoubleValue) extends DoublePaddedValue {
  def calc(v1: Double, v2: Double): Option[Double]

  override def unit: LangString = LangString.empty
  override val decoder: ComplexDecoder = new ComplexDecoder(Seq(d1.decoder, d2.decoder))

  override def doubleValue(currentData: CurrentData): Option[Double] = {
    (d1.doubleValue(currentData), d2.doubleValue(currentData)) match {
      // Both inputs must be present, and calc may still return None.
      case (Some(a), Some(b)) => calc(a, b)
      case _ => None
    }
  }

}

/**
  * Boolean value
  */
trait BooleanValue extends Value {
  def booleanValue(currentData: CurrentData): Option[Boolean]
}
