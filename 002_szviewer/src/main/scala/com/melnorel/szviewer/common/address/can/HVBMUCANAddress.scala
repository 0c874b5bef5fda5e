/*
 * Declares CAN code 0x716 as HVBMU, in UnknownGroup, with the same text as both comments.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address._

object HVBMUCANAddress extends SuzukiCANAddress(0x716, "HVBMU", UnknownGroup, "HVBMU", "HVBMU")
