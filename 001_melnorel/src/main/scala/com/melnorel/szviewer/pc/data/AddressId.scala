/*
 * Pairs an Address with an optional unit id; addCommons skips entries without an id.
 */
package com.melnorel.szviewer.pc.data

import com.melnorel.szviewer.common.sdlmod.address.Address

case class AddressId(addr: Address, idOpt: Option[String])
