/*
 * Reads and clears Suzuki trouble codes group by group. Each call sends a ReadDTC or ClearDTC body
 * through the injected request function and matches on the answer type. GroupDTCReader, given the
 * shared Suzuki group cache, drives these per-group calls over allGroups.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.suzuki

import com.melnorel.szviewer.common.SimpleLogger
import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.lang.{LangMsgs, LangString}
import com.melnorel.szviewer.common.sdlmod.body.impl._
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.dtc.{DTCReaderCache, GroupDTC, GroupDTCReader}

object SuzukiDTCReader {
  val STATUS_00: Byte = 0x00.toByte
  val STATUS_F0: Byte = 0xF0.toByte

  val DTC_GROUP_0000: Int = 0x0000
  val DTC_GROUP_4000: Int = 0x4000
  val DTC_GROUP_8000: Int = 0x8000
  val DTC_GROUP_C000: Int = 0xC000
  val DTC_GROUP_FF00: Int = 0xFF00
  val DTC_GROUP_FFFF: Int = 0xFFFF

  val groups = Array(DTC_GROUP_0000,DTC_GROUP_4000,DTC_GROUP_8000,DTC_GROUP_C000,DTC_GROUP_FF00,DTC_GROUP_FFFF)
}

final class SuzukiDTCReader(sourceId: SourceId, request: Body=>Body, debug: Option[SimpleLogger]) extends GroupDTCReader(DTCReaderCache.suzukiGroupCache,sourceId,request,debug) {
  override def readGroup(group: Int): Option[Seq[GroupDTC]] = {
    // Always asks with status byte STATUS_00. Any reply other than ReadDTCAnswer, an error
    // included, becomes None.
    request(ReadDTC(SuzukiDTCReader.STATUS_00,group)) match {
      case r:ReadDTCAnswer =>
        Some(r.codes.map(p => SuzukiDTC(group, p._1, SuzukiDTCStatus(p._2))))
      case _ => None
    }
  }

  /**
   * None means success. Only a ClearDTCAnswer echoing the requested group counts. An ErrorAnswer
   * yields its error text, and any other reply, such as a clear answer for another group, is shown
   * through toString.
   */
  override def clearGroup(group: Int): Option[LangString] =
    request(ClearDTC(group)) match {
      case ca:ClearDTCAnswer if ca.dtcGroup == group =>
        None
      case ea:ErrorAnswer =>
        Some(ea.error.text)
      case a =>
        Some(LangString(a.toString))
    }

  override def allGroups: Seq[Int] = SuzukiDTCReader.groups

  /**
   * These six column titles line up with SuzukiDTC.tableValues.
   */
  override val tableFields: Seq[LangString] = Seq(
    LangMsgs.dtcState,
    LangMsgs.dtcCode,
    LangMsgs.dtcShort,
    LangMsgs.dtcSymptoms,
    LangMsgs.dtcMIL,
    LangMsgs.dtcTest
  )
}
