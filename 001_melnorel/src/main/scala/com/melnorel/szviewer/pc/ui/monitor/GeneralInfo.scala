/*
 * Lists each value that has a monitor title, across the locals for which isMonitor holds, as a
 * translated label and value. SimpleMonitor.setText then splits these lines into two columns.
 */
package com.melnorel.szviewer.pc.ui.monitor

import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.sdlmod.local.data.Locals.filterLocals
import com.melnorel.szviewer.common.sdlmod.local.value.CurrentData
import com.melnorel.szviewer.pc.data.LocalStats
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.ui.comp.Line

import scala.collection.mutable.ArrayBuffer

final class GeneralInfo extends SimpleMonitor {
  override def localIds(sourceId: SourceId): Seq[Byte] = {
    filterLocals(sourceId, _.isMonitor)
  }

  override def values(data: Seq[(LocalStats, CurrentData)]): Unit = {
    val ret = new ArrayBuffer[Line]
    for ((stats, current) <- data) {
      val loc = stats.local
      for (v <- loc.values) {
        v.monitor match {
          case Some(title) =>
            val d = v.value
            d.value(current) match {
              case Some(valueText) =>
                // The unit suffix is added before translation, and the changed flag comes from
                // stats.isChanged for this value.
                ret += Line(s"${Msgs.m(title)}: ", Msgs.m(valueText + d.suffixUnit), stats.isChanged(d))
              // Values that give no text for the current data are left out.
              case None =>
            }
          case None =>
        }
      }
    }
    // An empty list shows the "-" placeholder through setEmpty.
    setText(ret)
  }
}
