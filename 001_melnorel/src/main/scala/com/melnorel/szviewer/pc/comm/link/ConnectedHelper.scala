/*
 * Describes a live module connection: implementers supply the connection text, adapter type and
 * data reader processor, and the module details, DTC support and id are derived from these.
 */
package com.melnorel.szviewer.pc.comm.link

import com.melnorel.szviewer.common.id.AdapterType
import com.melnorel.szviewer.common.id.info.ModuleInfo
import com.melnorel.szviewer.common.sdlmod.Request
import com.melnorel.szviewer.common.sdlmod.data.reader.DataReaderProcessor
import com.melnorel.szviewer.pc.data.DTCSupport

trait ConnectedHelper extends LinkHelper with Request {
  def connectInfo: String

  def adapterType: AdapterType

  def dataReaderProcessor: DataReaderProcessor

  def moduleInfo: ModuleInfo = ModuleInfo.get(adapterType, address, this)

  /**
   * A new DTCSupport wrapping this helper is built on each access.
   */
  def dtcSupport: DTCSupport = new DTCSupport(this)

  def id: Option[String] = moduleInfo.sourceId.idOpt
}
