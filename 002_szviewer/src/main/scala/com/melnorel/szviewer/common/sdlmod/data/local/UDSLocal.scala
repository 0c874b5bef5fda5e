/*
 * Builds a base with a UDS reader for the id and keeps address and part identifiers.
 */
package com.melnorel.szviewer.common.sdlmod.data.local

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.sdlmod.data.reader.UDSDataReader

abstract class UDSLocal(val address:Address, val partNumber:String, val familyNumber:String, val id:Int)
	extends BaseLocal(UDSDataReader.of(id)) {
	// This runs after BaseLocal is built, so ids below 0x1000 throw.
	if (id < 0x1000) sys.error(s"Wrong local $id $this")
}
