/*
 * Turns decoded Values from one CurrentData snapshot into LocalLine rows and appends them to the
 * buffer s. lines hands back that same buffer, and isEmpty checks it. Each row's changed flag
 * comes from its decoder's isChanged against the snapshot's changeHistory, and only the first
 * element of each title pair is used.
 */
package com.melnorel.szviewer.common.sdlmod.local

import com.melnorel.szviewer.common.lang.{LangString, ValueInfo}
import com.melnorel.szviewer.common.sdlmod.local.value.{CurrentData, DoubleValue, Value}

import scala.collection.mutable.ArrayBuffer

class LocalLines (currentData: CurrentData) {
  val s = new ArrayBuffer[LocalLine]
  def add(t:(LangString,LangString),v:Value): Unit = {
    for (value <- v.fullValue(currentData)) {
      s += LocalLine(t._1, value, v.decoder.isChanged(currentData.changeHistory))
    }
  }

  def addDouble(t:(LangString,LangString),v:DoubleValue,f:Double=>String): Unit = {
    for (value <- v.doubleValue(currentData)) {
      // The formatted text fills both halves of the LangString before the unit suffix is appended.
      val fv = f(value)
      s += LocalLine(
        t._1,
        LangString(fv,fv) + v.suffixUnit,
        v.decoder.isChanged(currentData.changeHistory)
      )
    }
  }

  def addDoubleV(t:ValueInfo,v:DoubleValue,f:Double=>String): Unit = {
    addDouble(t.titles,v,f)
  }

  /**
   * The title chooser receives None when only v1 has a value, and Some(1) and Some(2) otherwise,
   * producing two rows. A missing v1 then shows as a dash. When both values are missing, no rows
   * are added.
   */
  def addPairOpt(t:Option[Int]=>(LangString,LangString), v1:Value,v2:Value): Unit = {
    (v1.fullValue(currentData),v2.fullValue(currentData)) match {
      case (Some(r1), None) =>
        s += LocalLine(t(None)._1, r1, v1.decoder.isChanged(currentData.changeHistory))
      case (r1opt, Some(r2)) =>
        s += LocalLine(t(Some(1))._1, r1opt.getOrElse(LangString.dash), v1.decoder.isChanged(currentData.changeHistory))
        s += LocalLine(t(Some(2))._1, r2, v2.decoder.isChanged(currentData.changeHistory))
      case _ =>
        // do nothing - no data
    }
  }

  def lines: ArrayBuffer[LocalLine] = {
    s
  }

  def isEmpty: Boolean = s.isEmpty
}
