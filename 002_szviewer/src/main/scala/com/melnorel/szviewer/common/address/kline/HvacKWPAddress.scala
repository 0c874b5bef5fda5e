/*
 * Declares the body-group K-Line address 0x99, titled "HVAC", with English and Russian
 * descriptions.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.BodyGroup

object HvacKWPAddress extends SuzukiFastInitKWPAddress(0x99, "HVAC", BodyGroup, "Heating, ventilation, air conditioning", "Отопление, вентиляция, кондиционер")
