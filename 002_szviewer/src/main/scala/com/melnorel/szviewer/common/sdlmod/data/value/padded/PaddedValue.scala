/*
 * Builds a value's display pieces: padded values give their pieces followed by the unit suffix,
 * and other values fall back to one piece holding their full text.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.padded

import com.melnorel.szviewer.common.sdlmod.data.value.Value
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

trait PaddedValue {
  def paddedValue(currentData: CurrentData): Seq[Padded]
}

object PaddedValue {
  def convertFull(v: Value, currentData: CurrentData): Seq[Padded] =
    v match {
      case pv: PaddedValue =>
        pv.paddedValue(currentData) match {
          // The unit is skipped for an empty result, so a missing number shows nothing at all.
          case s if s.nonEmpty =>
            s :+ PlainLangPadded(v.suffixUnit)
          case other => other
        }
      case _ =>
        v.fullValue(currentData) match {
          case Some(string) => Seq(PlainLangPadded(string))
          case None => Seq.empty
        }
    }
}
