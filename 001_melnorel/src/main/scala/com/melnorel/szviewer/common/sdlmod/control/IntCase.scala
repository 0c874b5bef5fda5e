/*
 * Numeric case with unit, bounds and start value; onControl turns a chosen integer into a Body.
 */
package com.melnorel.szviewer.common.sdlmod.control

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.body.Body

trait IntCase extends ControlCase {
  def unit: LangString
  def minValue: Int
  def maxValue: Int
  def startValue: Int
  def onControl(value: Int): Body
}
