/*
 * Declares the chassis-group K-Line address 0x27, titled "SCC", with bilingual descriptions.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.ChassisGroup

object SccKWPAddress extends SuzukiFastInitKWPAddress(0x27, "SCC", ChassisGroup, "SCC", "SCC")
