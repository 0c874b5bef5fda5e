/*
 * Declares CAN code 0x7E3 as INV, in UnknownGroup, with the same text as both comments.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address._

object INVCANAddress extends SuzukiCANAddress(0x7E3, "INV", UnknownGroup, "INV", "INV")
