/*
 * Declares the body-group K-Line address 0x58, titled "SRS-H", which shares its descriptions with
 * "SRS" at 0x59.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.BodyGroup

object SRS58KWPAddress extends SuzukiFastInitKWPAddress(0x58, "SRS-H", BodyGroup, "Supplemental restraint system", "Пассивная безопасность")
