package com.melnorel.szviewer.pc.data

import com.melnorel.szviewer.common.util.D

/**
 * Counts tables read (one update() per table) and gives the tables-per-second rate as text, at
 * most once a second.
 */
final class FPSCounter {
  private val periodNanos = 1000L * 1000 * 1000

  private var startNanos = System.nanoTime()
  private var count = 0

  /**
   * Counts one table. Once a second has passed since the last rate, gives the rate over that time
   * and starts counting again.
   */
  def update(): Option[String] = {
    count += 1
    val now = System.nanoTime()
    val elapsed = now - startNanos
    if (elapsed >= periodNanos) {
      val rate = count * 1e9 / elapsed
      startNanos = now
      count = 0
      Some(D.round1(rate))
    } else {
      None
    }
  }

  /**
   * Forgets the tables counted so far, e.g. when other readers are polled.
   */
  def reset(): Unit = {
    startNanos = System.nanoTime()
    count = 0
  }
}
