/*
 * Gives each outer tab a common view: its program and optional address, plus what to save. A
 * module tab saves its address with its inner tab's selected index. The program tab has no address
 * and saves nothing.
 */
package com.melnorel.szviewer.pc.ui

import com.melnorel.szviewer.common.sdlmod.address.Address
import com.melnorel.szviewer.pc.comm.link.ControlProgram

trait TabInfo {
  def addressProgram: AddressProgram

  def addressSelection: Option[(Address, Int)]
}

final class TestTabInfo(val testTab: ModuleTab) extends TabInfo {
  override val addressProgram: AddressProgram = AddressProgram(testTab.program, Some(testTab.address))

  /**
   * The index is read at call time, so it reflects the inner selection when saveTabs runs.
   */
  override def addressSelection: Option[(Address, Int)] = Some(testTab.address -> testTab.tabs.selection.index)
}

final class ProgramTabInfo(prg: ControlProgram) extends TabInfo {
  override val addressProgram: AddressProgram = AddressProgram(prg, None)

  override def addressSelection: Option[(Address, Int)] = None
}
