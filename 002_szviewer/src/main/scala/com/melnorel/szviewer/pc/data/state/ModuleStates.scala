/*
 * Process-wide registry that creates one ModuleState per source id on first request, locked on the
 * object. historyMemory gathers the views of modules that have one and skips the rest.
 */
package com.melnorel.szviewer.pc.data.state

import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.pc.comm.link.ConnectedHelper
import com.melnorel.szviewer.pc.data.history.MemoryHistoryView

import scala.collection.mutable

object ModuleStates {
  val states = new mutable.HashMap[SourceId, ModuleState]

  def state(helper: ConnectedHelper): ModuleState = synchronized {
    val sourceId = helper.moduleInfo.sourceId
    states.getOrElseUpdate(sourceId, new ModuleState(sourceId))
  }

  def historyMemory(): Iterable[MemoryHistoryView] = synchronized {
    states.values.flatMap(_.historyView())
  }

}
