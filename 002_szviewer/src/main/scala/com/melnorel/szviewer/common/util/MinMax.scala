/*
 * Tracks the smallest and largest values passed to update, comparing through the implicit Ordered
 * conversion.
 */
package com.melnorel.szviewer.common.util

final class MinMax[A](implicit ev: A => Ordered[A]) {
  var min: Option[A] = None
  var max: Option[A] = None

  def update(value: A): Unit = {
    min match {
      case Some(v) => if (value < v) min = Some(value)
      case None => min = Some(value)
    }
    max match {
      case Some(v) => if (value > v) max = Some(value)
      case None => max = Some(value)
    }
  }

  /**
   * Both bounds are set on the first update, so this is true once update has run.
   */
  def isUpdated: Boolean = min.isDefined || max.isDefined
}
