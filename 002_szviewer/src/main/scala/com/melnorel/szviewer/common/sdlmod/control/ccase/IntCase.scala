/*
 * Control case for an integer value described by unit, minValue, maxValue and startValue;
 * onControl(value) builds its Body.
 */
package com.melnorel.szviewer.common.sdlmod.control.ccase

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.body.Body

trait IntCase extends ControlCase {
  def unit:LangString
  def minValue:Int
  def maxValue:Int
  def startValue:Int

  def onControl(value:Int):Body
}
