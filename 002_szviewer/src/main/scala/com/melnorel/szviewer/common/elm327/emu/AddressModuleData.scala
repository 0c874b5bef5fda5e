/*
 * Pairs an address with its module data; two runtime type checks report whether the address is
 * fast-init or five-baud.
 */
package com.melnorel.szviewer.common.elm327.emu

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.address.kline.{FastInitKWPAddress, FiveBaudKWPAddress}

final case class AddressModuleData(address: Address, moduleData: ModuleData) {
  def isFastKWP = address.isInstanceOf[FastInitKWPAddress]
  def isSlowKWP = address.isInstanceOf[FiveBaudKWPAddress]
}
