/*
 * Feeds a SimpleInfo display with engine details: locals keeps a source's locals that have engine
 * data, and values shows the engine info of the first such pair.
 */
package com.melnorel.szviewer.pc.ui.data

import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.sdlmod.data.Locals
import com.melnorel.szviewer.common.sdlmod.data.local.Local
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.pc.data.state.LocalStats
import com.melnorel.szviewer.pc.ui.comp.EDT

import scala.collection.Seq

final class EngineInfo(showConfig: ShowConfig) extends SimpleInfo {
  override def locals(sourceId: SourceId): IndexedSeq[Local] =
    Locals.allFiltered(sourceId)(EngineInfo.isEngineLocal)

  override def values(edt: EDT, data: Seq[(LocalStats, CurrentData)]): Unit = {
    // The view is lazy, so headOption runs engInfo only up to the first match; with no match it
    // yields None.
    val view = for {
      (localStats, currentData) <- data.view
      engineData <- localStats.local.engineDataOpt
    } yield engineData.engInfo(currentData)
    setText(edt, showConfig, view.headOption)
  }
}

object EngineInfo {
  def isEngineLocal(local: Local): Boolean = local.engineDataOpt.isDefined
}
