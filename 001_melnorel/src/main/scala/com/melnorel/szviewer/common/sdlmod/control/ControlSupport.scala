/*
 * Maps a diagnostic address to the list of control cases it offers, or None when the address has
 * no controls.
 */
package com.melnorel.szviewer.common.sdlmod.control

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.address.kline.{ABSKWPAddress, ATKWPAddress, BCMKWPAddress, EngineKWPAddress, PowertrainKWPAddress}
import com.melnorel.szviewer.common.sdlmod.control.control.{ABSESPControl, ATControl, BCMControl, EngineKWPControl}

object ControlSupport {
  def forAddress(address: Address) = {
    address match {
      case EngineKWPAddress => Some(EngineKWPControl.cases)
      // Powertrain shares the engine case list.
      case PowertrainKWPAddress => Some(EngineKWPControl.cases)
      case ATKWPAddress => Some(ATControl.cases)
      case BCMKWPAddress => Some(BCMControl.cases)
      case ABSKWPAddress => Some(ABSESPControl.cases)
      // Every other address yields None.
      case _ => None
    }
  }
}
