/*
 * Shows one byte of the current data as the text of a diagnostic trouble code status, with no
 * unit.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.byte1

import com.melnorel.szviewer.common.sdlmod.dtc.suzuki.SuzukiDTCStatus
import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.ByteDecoder
import com.melnorel.szviewer.common.sdlmod.data.value.Value
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

case class DTCStatusValue(pos: Int) extends Value {
  override val decoder = ByteDecoder(pos)

  override def unit: LangString = LangString.empty

  override def value(currentData: CurrentData): Option[LangString] =
    decoder.mapValue(currentData)({v: Int =>
      // A zero byte shows just a dash without building a status; any other byte is handed to the
      // status class for its info text.
      if (v == 0)
        LangString.dash
      else
        SuzukiDTCStatus(v).info
    })
}
