/*
 * Declares the body-group K-Line address 0x5c, titled "TPMS", with bilingual descriptions.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.BodyGroup

object TPMSKWPAddress extends SuzukiFastInitKWPAddress(0x5c, "TPMS", BodyGroup, "Tire-pressure monitoring system", "Контроль давления в шинах")
