/*
 * Declares the chassis-group K-Line address 0x0a, titled "EMCD", with English and Russian
 * descriptions.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.ChassisGroup

object EMCDKWPAddress extends SuzukiFastInitKWPAddress(0x0a, "EMCD", ChassisGroup, "Electro magnetic control device", "Электромагнитный привод")
