/*
 * Declares the body-group K-Line address 0x61, titled "Meter", with bilingual descriptions.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.BodyGroup

object MeterKWPAddress extends SuzukiFastInitKWPAddress(0x61, "Meter", BodyGroup, "Combination Meter", "Комбинация приборов")
