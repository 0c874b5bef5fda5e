/*
 * Shows the two line groups from the first ATDataLocal in the supplied data, or the placeholder
 * when there is none. localIds asks filterLocals only for locals that isATLocal accepts.
 */
package com.melnorel.szviewer.pc.ui.monitor

import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.sdlmod.local.{ATDataLocal, Local}
import com.melnorel.szviewer.common.sdlmod.local.data.Locals.filterLocals
import com.melnorel.szviewer.common.sdlmod.local.value.CurrentData
import com.melnorel.szviewer.pc.data.LocalStats

final class ATInfo extends SimpleMonitor {
  override def localIds(sourceId: SourceId): Seq[Byte] = {
    filterLocals(sourceId, ATInfo.isATLocal)
  }

  override def values(data: Seq[(LocalStats, CurrentData)]): Unit = {
    for ((stats, current) <- data) {
      stats.local match {
        case loc: ATDataLocal =>
          loc.atInfo(current) match {
            case (l1, l2) =>
              setText(l1, l2)
              // Returning here stops at the first match, so any later ATDataLocal entries are
              // ignored and setEmpty is skipped.
              return
          }
        case _ =>
      }
    }
    setEmpty()
  }
}

object ATInfo {
  def isATLocal(local: Local): Boolean = {
    local match {
      case _: ATDataLocal => true
      case _ => false
    }
  }
}
