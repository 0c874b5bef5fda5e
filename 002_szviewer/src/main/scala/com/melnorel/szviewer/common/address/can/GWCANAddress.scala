/*
 * Declares CAN code 0x750 as GW, in UnknownGroup, with the same text as both comments.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address._

object GWCANAddress extends SuzukiCANAddress(0x750, "GW", UnknownGroup, "GW", "GW")
