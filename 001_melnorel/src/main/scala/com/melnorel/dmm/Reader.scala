/*
 * Defines a timestamped reading and a callback interface that produces readings.
 */
package com.melnorel.dmm

final case class Measure(time: Long, value: BigDecimal)

trait Reader {
  def start(onValue: Measure => Unit): Unit
}
