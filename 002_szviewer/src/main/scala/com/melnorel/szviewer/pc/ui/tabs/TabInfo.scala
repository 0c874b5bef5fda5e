/*
 * Describes an open tab by its program and address. Module tabs carry the module's address and
 * their selected subtab index, while program tabs carry the program alone and no selection.
 */
package com.melnorel.szviewer.pc.ui.tabs

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.pc.comm.link.ControlProgram

/**
 * Sealed, so the two classes below are the only implementations.
 */
sealed trait TabInfo {
  def addressProgram: AddressProgram
  def addressSelection: Option[(Address, Int)]
}

final class ModuleTabInfo(val moduleTab: ModuleTab) extends TabInfo {
  val addressProgram = AddressProgram(moduleTab.program,Some(moduleTab.address))
  def addressSelection: Option[(Address, Int)] = Some( (moduleTab.address, moduleTab.tabs.getSelectedIndex) )
}
final class ProgramTabInfo(prg: ControlProgram) extends TabInfo {
  val addressProgram = AddressProgram(prg, None)
  def addressSelection: Option[(Address, Int)] = None
}
