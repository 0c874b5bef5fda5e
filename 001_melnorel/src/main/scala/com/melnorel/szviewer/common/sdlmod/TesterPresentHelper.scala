/*
 * Picks the tester-present body for an address: UDS CAN addresses get a raw body with the
 * tester-present mode and one zero byte, others get TesterPresent.
 */
package com.melnorel.szviewer.common.sdlmod

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.address.can.UDSCANAddress
import com.melnorel.szviewer.common.sdlmod.body.impl.TesterPresent
import com.melnorel.szviewer.common.sdlmod.body.{Body, RawBody}

object TesterPresentHelper {
  def testerPresent(addr:Address):Body = {
    addr match {
      case _:UDSCANAddress =>
        new RawBody(TesterPresent.mode, Array(0))
      case _ =>
        TesterPresent
    }
  }
}
