/*
 * Maps data values onto a screen span using a padded range, optionally flipped, and picks labelled
 * grid ticks for that range. The constructor fixes min, max and scale once, and convert and grid
 * both read them.
 */
package com.melnorel.szviewer.pc.ui.history.smart

import scala.collection.mutable.ArrayBuffer

final class Scaler(range: (Double, Double), areaStart: Double, areaSize: Double, inverse: Boolean) {
  /**
   * A zero-width range gets padding 1 so that scale never divides by zero; otherwise 3% is added
   * to each side, so (0,100) gives min -3 and max 103.
   */
  val offset = if (0d == range._2 - range._1) 1d else (range._2 - range._1) * 0.03d
  val min = range._1 - offset
  val max = range._2 + offset
  val start = min
  val scale = areaSize / (max - min)

  def convert(v: Double): Double = {
    val t = (v - start) * scale
    if (inverse)
      areaSize - t + areaStart
    else
      t + areaStart
  }

  def forStep(step: Double): ArrayBuffer[(Double, String)] = {
    val fromB = Math.floor(min / step).toInt
    val toB = Math.ceil(max / step).toInt
    val ret = scala.collection.mutable.ArrayBuffer[(Double, String)]()
    for (i <- Range.inclusive(fromB, toB)) {
      val v = i * step
      if (v >= min && v <= max) {
        // The label is built through BigDecimal to avoid floating-point noise such as 3 * 0.1.
        val big = BigDecimal(step) * i
        val s = if (big.isValidLong) big.toLong.toString else big.toString
        ret += Tuple2(v, s)
      }
    }
    ret
  }

  /**
    * Generates Seq(value, label) for grid.
    */
  def grid: ArrayBuffer[(Double, String)] = {
    def loop(step: Double): ArrayBuffer[(Double, String)] = {
      val r = forStep(step)
      if (r.size > 2) {
        r
      } else {
        loop(step / 10)
      }
    }

    // Starts at the largest power of ten not above the span: a span of 106 gives step 100 with
    // only ticks 0 and 100, so it retries with step 10.
    loop(Math.pow(10, Math.floor(Math.log10(max - min))))
  }
}
