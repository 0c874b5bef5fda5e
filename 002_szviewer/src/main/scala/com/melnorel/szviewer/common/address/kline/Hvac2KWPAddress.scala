/*
 * Declares the body-group K-Line address 0x98, titled "HVAC-2", as a second entry beside "HVAC" at
 * 0x99.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.BodyGroup

object Hvac2KWPAddress extends SuzukiFastInitKWPAddress(0x98, "HVAC-2", BodyGroup, "Heating, ventilation, air conditioning (2)", "Отопление, вентиляция, кондиционер (2)")
