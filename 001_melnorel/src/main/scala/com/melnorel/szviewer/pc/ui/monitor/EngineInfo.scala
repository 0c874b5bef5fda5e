/*
 * Same flow as ATInfo, but for EngineDataLocal: values shows engInfo's two line groups for the
 * first matching entry, or the placeholder. isEngineLocal serves both localIds and
 * SimpleMonitor.create.
 */
package com.melnorel.szviewer.pc.ui.monitor

import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.sdlmod.local.{EngineDataLocal, Local}
import com.melnorel.szviewer.common.sdlmod.local.data.Locals.filterLocals
import com.melnorel.szviewer.common.sdlmod.local.value.CurrentData
import com.melnorel.szviewer.pc.data.LocalStats

final class EngineInfo extends SimpleMonitor {
  override def localIds(sourceId: SourceId): Seq[Byte] = {
    filterLocals(sourceId, EngineInfo.isEngineLocal)
  }

  override def values(data: Seq[(LocalStats, CurrentData)]): Unit = {
    for ((stats, current) <- data) {
      stats.local match {
        case loc: EngineDataLocal =>
          loc.engInfo(current) match {
            case (l1, l2) =>
              setText(l1, l2)
              return
          }
        case _ =>
      }
    }
    // Reached when data is empty or holds no EngineDataLocal, so text from an earlier call is
    // replaced by the placeholder.
    setEmpty()
  }
}

object EngineInfo {
  def isEngineLocal(local: Local): Boolean = {
    local match {
      case _: EngineDataLocal => true
      case _ => false
    }
  }
}
