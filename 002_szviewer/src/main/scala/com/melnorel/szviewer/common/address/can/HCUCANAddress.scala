/*
 * Declares CAN code 0x7E5 as HCU, in UnknownGroup, with the same text as both comments.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address._

object HCUCANAddress extends SuzukiCANAddress(0x7E5, "HCU", UnknownGroup, "HCU", "HCU")
