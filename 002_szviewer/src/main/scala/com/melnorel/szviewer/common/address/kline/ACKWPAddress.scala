/*
 * Declares the body-group K-Line address 0x9, titled "AC", with its bilingual description.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.BodyGroup

object ACKWPAddress extends SuzukiFastInitKWPAddress(0x9, "AC", BodyGroup, "Air conditioning", "Кондиционер")
