/*
 * Reads and clears trouble codes on a source, and picks the reader that matches the source's
 * protocol. Each reader supplies readUnsorted, clear and the table column titles, and read adds a
 * fixed ordering on top.
 */
package com.melnorel.szviewer.common.sdlmod.dtc

import com.melnorel.szviewer.common.SimpleLogger
import com.melnorel.szviewer.common.dtc.obdii.{OBDIICANDTCReader, OBDIIKLineDTCReader}
import com.melnorel.szviewer.common.id._
import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.Request
import com.melnorel.szviewer.common.sdlmod.dtc.renault.RenaultDTCReader
import com.melnorel.szviewer.common.sdlmod.dtc.suzuki.SuzukiDTCReader
import com.melnorel.szviewer.common.sdlmod.dtc.uds.UDSDTCReader

trait DTCReader {
  def clear(): ClearResult

  def readUnsorted(): Option[Seq[DTC]]

  /**
   * Sorts by state key first, then by code text, so (2,"P0300") and (1,"P0420") come out with
   * P0420 first; None passes through unchanged.
   */
  def read(): Option[Seq[DTC]] = readUnsorted().map(_.sortBy(d => (d.stateOrderKey, d.code)))

  def tableFields: Seq[LangString]
}

object DTCReader {
  def create(sourceId: SourceId, request: Request, debug: Option[SimpleLogger]): DTCReader = {
    sourceId match {
      // The UDS, Suzuki and Renault readers get only the request function, by eta-expansion; the
      // OBD-II readers take the whole Request.
      case _:UDSSourceId => new UDSDTCReader(request.request _)
      case _:SuzukiSourceId => new SuzukiDTCReader(sourceId, request.request _, debug)
      case _:RenaultSourceId => new RenaultDTCReader(sourceId, request.request _, debug)
      case _:OBDIICANSourceId => new OBDIICANDTCReader(request)
      case _:OBDIIKLineSourceId => new OBDIIKLineDTCReader(request)
    }
  }
}
