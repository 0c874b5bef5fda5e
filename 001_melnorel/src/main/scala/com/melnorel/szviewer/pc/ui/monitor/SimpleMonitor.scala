/*
 * Base for monitor panels: it owns a BlackTextPanel wrapped in dataComponent, shows connection
 * state through setStatus, and renders LocalLines as two columns of Line. Subclasses pick locals
 * in localIds and end each values call with setText or setEmpty. The companion's create decides
 * which monitors an address gets.
 */
package com.melnorel.szviewer.pc.ui.monitor

import com.melnorel.szviewer.common.id.SuzukiSourceId
import com.melnorel.szviewer.common.sdlmod.address.Address
import com.melnorel.szviewer.common.sdlmod.local.{LocalLine, LocalLines}
import com.melnorel.szviewer.common.sdlmod.local.data.{ABSDataLocal, Locals}
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.ui.LocalDataDisplay
import com.melnorel.szviewer.pc.ui.comp.{BlackTextPanel, Line}
import com.teacode.scala.swing.JComp

import scala.collection.mutable.ArrayBuffer

abstract class SimpleMonitor extends LocalDataDisplay {
  protected[this] val area = new BlackTextPanel
  // This is the state before connected is first called: a not-connected status with a single "..."
  // line.
  area.setStatusText(
    Msgs.v.linkNotConnected,
    Seq(Line("...", "", changed = false)),
    Seq()
  )

  val dataComponent = new JComp(this.area)

  override def connected(address: Address): Unit = {
    area.setStatus(Msgs.v.linkWaitingForData(address.title))
  }

  override def disconnected(): Unit = {
    area.setStatus(Msgs.v.linkNotConnected)
  }

  def conv(localLine: LocalLine): Line = {
    Line(s"${Msgs.m(localLine.title)}: ", Msgs.m(localLine.fullValue), localLine.changed)
  }

  def convLines(lines: LocalLines): Seq[Line] = {
    for (l <- lines.lines) yield {
      conv(l)
    }
  }

  def setEmpty(): Unit = {
    area.setStatusText("", Seq(Line("-", "", changed = true)), Seq.empty)
  }

  def setText(lines1: LocalLines, lines2: LocalLines): Unit = {
    // When both groups are empty, the panel shows the "-" placeholder instead of two blank
    // columns.
    if (lines1.isEmpty && lines2.isEmpty) {
      setEmpty()
    } else {
      area.setStatusText("", convLines(lines1), convLines(lines2))
    }
  }

  def setText(lines: Seq[Line]): Unit = {
    if (lines.isEmpty) {
      setEmpty()
    } else {
      // The first column takes the extra line when the count is odd: 5 lines split at index 3,
      // giving 3 and 2.
      val (l1, l2) = lines.splitAt((lines.size + 1) / 2)
      area.setStatusText("", l1, l2)
    }
  }
}

object SimpleMonitor {
  val empty = Seq(Line("-", "", changed = true))

  def create(address: Address): Seq[LocalDataDisplay] = {
    val ret = new ArrayBuffer[LocalDataDisplay]
    // Monitors are added in this order: EngineInfo, then ATInfo, then ABSInfo.
    if (Locals.exists(address, EngineInfo.isEngineLocal)) {
      ret += new EngineInfo
    }
    if (Locals.exists(address, {
      case _: com.melnorel.szviewer.common.sdlmod.local.ATDataLocal => true
      case _ => false
    })) {
      ret += new ATInfo
    }
    val absType: Byte = 0x0A
    val locId: Byte = 0
    val fullId = SuzukiSourceId(address, None, None)
    // Local 0 of the address's id, built with both optional parts set to None, becomes an ABSInfo
    // only if it is an ABSDataLocal. absType is passed along unchanged.
    Locals.local(fullId, locId) match {
      case a: ABSDataLocal =>
        ret += new ABSInfo(absType, locId, a)
      case _ =>
    }
    // This may be empty when the address has none of these locals.
    ret
  }
}
