/*
 * Provides an info view for locals that carry AT data. Only such locals are requested per source.
 * The text shown is the AT info of the first of them present in the incoming data.
 */
package com.melnorel.szviewer.pc.ui.data

import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.sdlmod.data.local.Local
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.common.sdlmod.data.Locals
import com.melnorel.szviewer.pc.data.state.LocalStats
import com.melnorel.szviewer.pc.ui.comp.EDT

final class ATInfo(showConfig: ShowConfig) extends SimpleInfo {
  override def locals(sourceId: SourceId): IndexedSeq[Local] = Locals.allFiltered(sourceId)(ATInfo.isATLocal)

  override def values(edt: EDT, data: Seq[(LocalStats, CurrentData)]): Unit = {
    val view = for {
      (stats, current) <- data.view
      // Locals without AT data are skipped here. If none remain, headOption is None and setText
      // receives None.
      atData <- stats.local.atDataOpt
    } yield atData.atInfo(current)
    setText(edt, showConfig, view.headOption)
  }
}

object ATInfo {
  def isATLocal(local: Local): Boolean = local.atDataOpt.isDefined
}
