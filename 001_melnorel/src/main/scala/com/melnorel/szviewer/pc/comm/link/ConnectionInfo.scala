/*
 * Builds plain-text connection reports from "field: value" lines whose labels come from Msgs.
 * generateBaseInfo writes the connect time, worker and connection, then a blank line, then the
 * module title and type. baseInfo returns only that header, while allInfo adds a blank line and
 * then each module info line.
 */
package com.melnorel.szviewer.pc.comm.link

import java.util.Date

import com.melnorel.szviewer.pc.general.Msgs

object ConnectionInfo {

  val dfName = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

  def generateBaseInfo(sb:StringBuilder,date:Date,helper: ConnectedHelper): Unit = {
    def add(field: String, value: String) = sb.append(field).append(": ").append(value).append("\n")
    def addLine() = sb.append("\n")
    add(Msgs.v.infoConnectDT, dfName.format(date))
    add(Msgs.v.infoWorker, helper.workerInfo.name)
    add(Msgs.v.infoConnection, helper.connectInfo)
    addLine()
    add(Msgs.v.infoModule, helper.address.title)
    // Both the address comment and its group title pass through Msgs.m.
    add(Msgs.v.infoType, s"${Msgs.m(helper.address.comment)} (${Msgs.m(helper.address.group.title)})")
  }

  def baseInfo(date:Date,helper: ConnectedHelper): String = {
    val sb = new StringBuilder
    generateBaseInfo(sb,date,helper)
    sb.toString()
  }

  /**
   * The module lines are requested through helper.
   */
  def allInfo(date:Date,helper: ConnectedHelper): String = {
    val sb = new StringBuilder
    generateBaseInfo(sb,date,helper)
    sb.append("\n")
    helper.moduleInfo.allInfo(helper).foreach(l => sb.append(Msgs.m(l)).append("\n"))

    sb.toString()
  }
}
