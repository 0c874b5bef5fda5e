/*
 * Pairs a control program with an optional module address.
 */
package com.melnorel.szviewer.pc.ui.tabs

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.pc.comm.link.ControlProgram

final case class AddressProgram(program: ControlProgram,addr: Option[Address])
