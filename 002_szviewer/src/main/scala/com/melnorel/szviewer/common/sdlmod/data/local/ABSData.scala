/*
 * Exposes four per-wheel numeric values, a gSensor value and a braking flag.
 */
package com.melnorel.szviewer.common.sdlmod.data.local

import com.melnorel.szviewer.common.sdlmod.data.value.{BooleanValue, DoubleValue}

trait ABSData {
	def frontRight:DoubleValue
	def frontLeft:DoubleValue
	def rearRight:DoubleValue
	def rearLeft:DoubleValue

	def gSensor:DoubleValue

	def braking:BooleanValue
}
