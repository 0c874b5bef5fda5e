/*
 * Declares the body-group K-Line address 0x59, titled "SRS"; address 0x58 carries the same
 * descriptions.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.BodyGroup

object SRSKWPAddress extends SuzukiFastInitKWPAddress(0x59, "SRS", BodyGroup, "Supplemental restraint system", "Пассивная безопасность")
