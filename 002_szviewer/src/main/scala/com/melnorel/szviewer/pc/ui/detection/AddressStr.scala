/*
 * Table cell for an address: its title padded by three spaces, and a hint joining the translated
 * comment and group title with a dash.
 */
package com.melnorel.szviewer.pc.ui.detection

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.pc.general.Msgs.m
import com.melnorel.szviewer.pc.ui.comp.table.StrTrait

final class AddressStr(val addr: Address, val bold: Boolean) extends StrTrait {
  override def str: String = addr.title + "   "

  override def hint: String = m(addr.comment) + " - " + m(addr.group.title)
}
