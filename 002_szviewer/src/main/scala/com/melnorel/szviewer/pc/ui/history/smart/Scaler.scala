package com.melnorel.szviewer.pc.ui.history.smart

import scala.collection.mutable.ArrayBuffer

object Scaler {
  /**
   * Pads the range by 3% on each side, or by 1 when it is zero-width, which would otherwise divide
   * by zero. For range (0, 100): min -3, max 103.
   */
  def fromRange(min: Double, max: Double): Scaler = {
    val offset = if (0d == max - min) 1d else (max - min) * 0.03d
    new Scaler(min - offset, max + offset)
  }
}

/**
 * Linear map between the values min..max and the pixels of an axle.
 */
final class Scaler(val min: Double, val max: Double) {
  def scale(axle: Axle): Double = axle.areaSize / (max - min)

  def convertToPixel(axle: Axle, v: Double): Double = {
    val t = (v - min) * scale(axle)
    if (axle.inverse)
      axle.areaSize - t + axle.areaStart
    else
      t + axle.areaStart
  }

  def convertFromPixel(axle: Axle, px: Int): Double = {
    val t = if (axle.inverse) axle.areaSize + axle.areaStart - px else px - axle.areaStart
    t / scale(axle) + min
  }

  /**
   * Value distance that px pixels cover; negative on an inverse axle, so a shift by it follows the
   * pixel direction on screen.
   */
  def diff(axle: Axle, px: Int): Double = {
    val d = px / scale(axle)
    if (axle.inverse) -d else d
  }

  def forStep(step: Double): ArrayBuffer[(Double, String)] = {
    val fromB = Math.floor(min / step).toInt
    val toB = Math.ceil(max / step).toInt
    val ret = scala.collection.mutable.ArrayBuffer[(Double, String)]()
    for (i <- Range.inclusive(fromB, toB)) {
      val v = i * step
      if (v >= min && v <= max) {
        val big = BigDecimal(step) * i
        // BigDecimal keeps labels free of binary rounding noise, and whole values print without a
        // decimal point.
        val s = if (big.isValidLong) big.toLong.toString else big.toString
        ret += Tuple2(v, s)
      }
    }
    ret
  }

  /**
    * Generates Seq(value, label) for grid.
    */
  def grid(): Seq[(Double, String)] = {
    def loop(step: Double): ArrayBuffer[(Double, String)] = {
      val r = forStep(step)
      if (r.size > 2) {
        r
      } else {
        loop(step / 10)
      }
    }

    loop(Math.pow(10, Math.floor(Math.log10(max - min))))
  }
}
