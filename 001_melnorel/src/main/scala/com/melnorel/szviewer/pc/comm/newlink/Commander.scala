/*
 * Sends a request Body to an Address and returns its CommandResult.
 */
package com.melnorel.szviewer.pc.comm.newlink

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.sdlmod.body.Body

trait Commander {
  def command(addr: Address, req: Body): CommandResult
}
