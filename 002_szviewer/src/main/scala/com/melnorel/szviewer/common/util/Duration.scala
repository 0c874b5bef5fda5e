/*
 * Measures elapsed milliseconds since start() read System.nanoTime; integer division drops partial
 * milliseconds.
 */
package com.melnorel.szviewer.common.util

final class Duration(val startTimeNano: Long) extends AnyVal {
  def durationMs(): Long = (System.nanoTime - startTimeNano) / (1000 * 1000)
}

object Duration {
  def start(): Duration = new Duration(System.nanoTime())
}
