package com.melnorel.szviewer.pc.data

import com.melnorel.szviewer.common.sdlmod.dtc.{ClearResult, DTC, DTCReader}
import com.melnorel.szviewer.pc.comm.link.ConnectedHelper
import com.melnorel.szviewer.pc.general.GlobalLog

/**
 * DTC access of one connection; the reader is chosen by the module's source id on first use.
 */
final class DTCSupport(helper: ConnectedHelper) {
  lazy val reader: DTCReader = DTCReader.create(helper.moduleInfo.sourceId, helper, Some(GlobalLog.simpleLogger))

  def read: Option[Seq[DTC]] = reader.read()

  def clear(): ClearResult = reader.clear()
}
