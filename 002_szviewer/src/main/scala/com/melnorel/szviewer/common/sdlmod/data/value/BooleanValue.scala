/*
 * Values that can also be read as an optional Boolean from current data.
 */
package com.melnorel.szviewer.common.sdlmod.data.value

import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

trait BooleanValue extends Value {
  def booleanValue(currentData: CurrentData): Option[Boolean]
}
