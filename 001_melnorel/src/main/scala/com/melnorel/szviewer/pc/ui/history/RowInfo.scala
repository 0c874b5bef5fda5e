/*
 * Holds the identity and display data for one row of the history table. sameAs compares only the
 * local id and the row index. titleInfo falls back to posInfo when the title is the unknown
 * marker, and otherwise appends the value's localized unit in brackets.
 */
package com.melnorel.szviewer.pc.ui.history

import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value.Value
import com.melnorel.szviewer.pc.general.Msgs

case class RowInfo(
                    localId: Byte,
                    row: Int,
                    title: String,
                    value: Value,
                    changed: Boolean,
                    info: String,
                    labels: Seq[String] = Seq.empty
                  ) {
  def titleInfo: String = {
    if (title == Local.unknownTitleString) return posInfo
    val unit = Msgs.m(value.unit)
    if (unit.isEmpty)
      title
    else
      title + " (" + unit + ")"
  }
  def posInfo: String = "%02X/%s".format(localId, value.decoder.posInfo)
  /**
   * Masks to 0..255 because ids above 0x7F are stored as negative bytes, so a byte of -1 becomes
   * 255.
   */
  def localIdInt: Int = localId.toInt & 0xff

  def sameAs(r: RowInfo): Boolean = {
      localId == r.localId && row == r.row
  }
}
