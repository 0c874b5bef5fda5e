/*
 * Shows local values as labelled lines in a two-column black text panel. The object picks which
 * info displays fit an address by testing whether any of its locals pass each display's own
 * filter. The abstract class owns the panel and shows link status on connect and disconnect. Every
 * setText overload funnels into the two-column version, which can keep only changed lines and
 * falls back to a single dash line when nothing is left.
 */
package com.melnorel.szviewer.pc.ui.data

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.sdlmod.data.line.LocalLine
import com.melnorel.szviewer.common.sdlmod.data.Locals
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.module.LocalDataDisplay
import com.melnorel.szviewer.pc.ui.comp.EDT
import com.melnorel.szviewer.pc.ui.comp.black.{ BlackTextPanel, Line }
import javax.swing.JComponent

import scala.collection.mutable.ArrayBuffer

object SimpleInfo {
  def getSpecificInfos(showConfig: ShowConfig, address: Address): Seq[LocalDataDisplay] = {
    val ret = ArrayBuffer.empty[LocalDataDisplay]
    val sourceId = SourceId.dummy(address)
    // Each display is added only when at least one local passes its filter, and always in the
    // order engine, AT, ABS.
    if (Locals.allFiltered(sourceId)(EngineInfo.isEngineLocal).nonEmpty) {
      ret += new EngineInfo(showConfig)
    }
    if (Locals.allFiltered(sourceId)(ATInfo.isATLocal).nonEmpty) {
      ret += new ATInfo(showConfig)
    }
    if (Locals.allFiltered(sourceId)(ABSInfo.isABSLocal).nonEmpty) {
      ret += new ABSInfo(10)
    }
    ret
  }
}


abstract class SimpleInfo extends LocalDataDisplay {
  val area = new BlackTextPanel
  // Until the first connect or data update, the panel shows the not-connected status with a single
  // placeholder line.
  area.setStatusText(Msgs.v.linkNotConnected, Seq(new Line("...", changed = false)), Seq.empty)

  override val dataComponent: JComponent = area

  override def connected(edt: EDT, address: Address): Unit = area.setStatus(Msgs.v.linkModuleFound(address.title))

  override def disconnected(edt: EDT): Unit = {
    area.setStatus(Msgs.v.linkNotConnected)
  }

  protected def setEmpty(edt: EDT): Unit = {
    area.setStatusText("", Seq(new Line("-", changed = false)), Seq.empty)
  }

  def setText(edt: EDT, showConfig: ShowConfig, origLines1: Seq[LocalLine], origLines2: Seq[LocalLine]): Unit = {
    val showChangedOnly = showConfig.showChangedOnly
    @inline
    def filter(localLines: Seq[LocalLine]) = {
      if (showChangedOnly) localLines.filter(_.changed)
      else localLines
    }
    def conv(localLine: LocalLine): Line = new Line(Msgs.m(localLine.title) + ": ", Msgs.m(localLine.fullValue), localLine.changed)
    def convLines(lines: Seq[LocalLine]): Seq[Line] = {
      lines.map(conv)
    }
    val lines1 = filter(origLines1)
    val lines2 = filter(origLines2)
    // The check runs after filtering, so with showChangedOnly on and no changed lines, the dash
    // placeholder replaces the data.
    if (lines1.isEmpty && lines2.isEmpty) {
      setEmpty(edt)
    } else {
      area.setStatusText("", convLines(lines1), convLines(lines2))
    }
  }

  def setText(edt: EDT, showConfig: ShowConfig, linesOpt: Option[(Seq[LocalLine], Seq[LocalLine])]): Unit = {
    linesOpt match {
      case Some((l1, l2)) => setText(edt, showConfig, l1, l2)
      case None => setEmpty(edt)
    }
  }

  def setText(edt: EDT, showConfig: ShowConfig, lines: Seq[LocalLine]): Unit = {
    if (lines.isEmpty) {
      setEmpty(edt)
    } else {
      // Worked example: 5 lines split at 3, giving 3 on the left and 2 on the right; 4 lines split
      // 2 and 2.
      val (l1, l2) = lines.splitAt((lines.size + 1) / 2) // Left column should not be less that right
      setText(edt, showConfig, l1, l2)
    }
  }
}
