/*
 * Pairs a control program with an optional address; the detection tab carries none.
 */
package com.melnorel.szviewer.pc.ui

import com.melnorel.szviewer.common.sdlmod.address.Address
import com.melnorel.szviewer.pc.comm.link.ControlProgram

final case class AddressProgram(program: ControlProgram, addr: Option[Address]) {

}
