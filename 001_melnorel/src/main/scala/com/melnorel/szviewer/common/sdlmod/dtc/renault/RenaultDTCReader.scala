/*
 * Reads and clears Renault trouble-code groups through the supplied request function. readGroup
 * sends ReadDTC17 and builds a RenaultDTC from each code and status pair in the answer. Any other
 * answer gives None. clearGroup returns None on success and an error text otherwise. The list of
 * groups comes from SuzukiDTCReader.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.renault

import com.melnorel.szviewer.common.SimpleLogger
import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.lang.{LangMsgs, LangString}
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.impl._
import com.melnorel.szviewer.common.sdlmod.dtc.{DTCReaderCache, GroupDTC, GroupDTCReader}
import com.melnorel.szviewer.common.sdlmod.dtc.suzuki.SuzukiDTCReader

/**
  * Reads and clears Renault DTC groups.
  */
final class RenaultDTCReader(sourceId: SourceId, request: Body => Body, debug: Option[SimpleLogger]) extends GroupDTCReader(DTCReaderCache.renaultGroupCache, sourceId, request, debug) {
  override def readGroup(group: Int): Option[Seq[GroupDTC]] = {
    request(ReadDTC17(group)) match {
      case x:ReadDTC17Answer =>
        Some(x.codes map {
          p =>
            RenaultDTC(group, p._1, RenaultDTCStatus(p._2))
        })
      case _ =>
        None
    }
  }

  override def clearGroup(group: Int): Option[LangString] = {
    request(ClearDTC(group)) match {
      // The backticks match only an answer that echoes the requested group. An answer for any
      // other group falls through to the last case and is reported by its toString.
      case ClearDTCAnswer(`group`) =>
        // DTC group cleared successfully
        None
      // Error 34 gets a dedicated message. This case must come before the general ErrorAnswer
      // case, or it would never be reached.
      case ErrorAnswer(34, _) =>
        Some(LangString("Engine must be stopped", "Двигатель должен быть остановлен перед сбросом ошибок (DTC)"))
      case x: ErrorAnswer =>
        Some(x.error.text)
      case x =>
        Some(LangString(x.toString))
    }
  }

  override def allGroups: Seq[Int] = SuzukiDTCReader.groups

  /**
   * Column titles, in the same order as RenaultDTC.tableValues.
   */
  override val tableFields: Seq[LangString] = Seq(
    LangMsgs.dtcState,
    LangMsgs.dtcCode,
    LangMsgs.dtcShort,
    LangMsgs.dtcSymptoms,
    LangMsgs.dtcKind,
    LangMsgs.dtcRenaultCode,
    LangMsgs.dtcType
  )
}
