/*
 * Declares the body-group K-Line address 0x5a, titled "BCM", with English and Russian
 * descriptions.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.BodyGroup

object BCMKWPAddress extends SuzukiFastInitKWPAddress(0x5a, "BCM", BodyGroup, "Body electrical control module", "Кузовная электроника")
