package com.melnorel.szviewer.common.sdlmod.dtc

import com.melnorel.szviewer.common.SimpleLogger
import com.melnorel.szviewer.common.id._
import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.dtc.renault.RenaultDTCReader
import com.melnorel.szviewer.common.sdlmod.dtc.suzuki.SuzukiDTCReader
import com.melnorel.szviewer.common.sdlmod.dtc.uds.UDSDTCReader

trait DTCReader {
  def clear(): ClearResult

  def read(): Option[Seq[DTC]]

  def tableFields: Seq[LangString]
}

object DTCReader {
  def create(sourceId: SourceId, request: Body => Body, debug: Option[SimpleLogger]): DTCReader = {
    sourceId match {
      // A UDS reader gets only the request function, with no source id or debug logger.
      case _:UDSSourceId => new UDSDTCReader(request)
      case _:SuzukiSourceId => new SuzukiDTCReader(sourceId, request, debug)
      // Any other kind of source id throws a MatchError here.
      case _:RenaultSourceId => new RenaultDTCReader(sourceId, request, debug)
    }
  }
}
