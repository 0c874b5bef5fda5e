/*
 * Adds address, part, family and local id fields to a local-reader base.
 */
package com.melnorel.szviewer.common.sdlmod.data.local

import com.melnorel.szviewer.common.address.Address

abstract class SuzukiLocal(val address:Address,val partNumber: String,val familyNumber:String, val localId:Int) extends LocalLocal(localId)
