/*
 * Presents a Local's km/h values in the current speed locale's unit. wrapLocal skips the work when
 * no conversion is needed; otherwise it passes a per-value wrapper to LocalWrapper.convertLocal,
 * which yields a recalculating value for km/h integers and doubles and None for everything else.
 */
package com.melnorel.szviewer.common.sdlmod.data.wrapper

import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.lang.locale.SpeedLocale
import com.melnorel.szviewer.common.sdlmod.data.local.Local
import com.melnorel.szviewer.common.sdlmod.data.value.Value
import com.melnorel.szviewer.common.sdlmod.data.value.DoubleValue
import com.melnorel.szviewer.common.sdlmod.data.value.IntValue
import com.melnorel.szviewer.common.sdlmod.data.value.wrap.RecalcDoublePaddedValue

object SpeedLocals {

  def wrapLocal(local: Local):Local = {
    val l = SpeedLocale.locale
    val unit = Units.kmh

    // Recalculates km/h values into the current speed locale's unit
    def wrapValue(value: Value):Option[Value] = {
      if (value.unit == unit) {
        value match {
          case v: IntValue => Some(new RecalcDoublePaddedValue(v, l.unit, l.convertFromKmH))
          case v: DoubleValue => Some(new RecalcDoublePaddedValue(v, l.unit, l.convertFromKmH))
          case _ => None
        }
      } else {
        None
      }
    }

    // Only titleValues are inspected: if none of them is in km/h, the Local is returned as is,
    // even when the locale is not km/h.
    if (l.isKmH || !local.titleValues.exists(_.value.unit == unit))
      local
    else
      LocalWrapper.convertLocal(local, wrapValue(_))
  }
}
