/*
 * Declares CAN code 0x7E6 as CNG, in UnknownGroup, with the same text as both comments.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address._

object CNGCANAddress extends SuzukiCANAddress(0x7E6, "CNG", UnknownGroup, "CNG", "CNG")
