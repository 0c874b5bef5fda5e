/*
 * Builds a SimpleInfo display's text from monitor locals: values walks the pairs in order, makes a
 * LocalLine for each title value with a monitor and a full value, then passes every line to
 * setText.
 */
package com.melnorel.szviewer.pc.ui.data

import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.sdlmod.data.Locals
import com.melnorel.szviewer.common.sdlmod.data.line.LocalLine
import com.melnorel.szviewer.common.sdlmod.data.local.Local
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.pc.data.state.LocalStats
import com.melnorel.szviewer.pc.ui.comp.EDT

import scala.collection.Seq
import scala.collection.mutable.ArrayBuffer

final class GeneralInfo(showConfig: ShowConfig) extends SimpleInfo {

  override def locals(sourceId: SourceId): IndexedSeq[Local] =
    Locals.allFiltered(sourceId)(_.isMonitor)

  override def values(edt: EDT, data: Seq[(LocalStats, CurrentData)]): Unit = {
    val lines = ArrayBuffer[LocalLine]()
    for ((localStats, currentData) <- data) {
      val changeHistory = currentData.changeHistory
      // A title value with no monitor, or whose fullValue is empty for this data, adds no line.
      localStats.local.titleValues.foreach { titleValue =>
        titleValue.monitor.foreach { monitor =>
          val value = titleValue.value
          value.fullValue(currentData).foreach { fv =>
            lines += LocalLine(
              monitor,
              fv,
              value.decoder.isChanged(changeHistory)
            )
          }
        }
      }
    }
    setText(edt, showConfig, lines)
  }
}
