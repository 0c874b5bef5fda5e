/*
 * Holds an axis area's start and size plus an inverse flag, as immutable data.
 */
package com.melnorel.szviewer.pc.ui.history.smart

final case class Axle(areaStart: Double, areaSize: Double, inverse: Boolean)
