/*
 * Declares K-Line address 0xd1, titled "AVAS", and places it in the unknown group.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.UnknownGroup

object AVASKWPAddress extends SuzukiFastInitKWPAddress(0xd1, "AVAS", UnknownGroup, "AVAS", "AVAS")
