/*
 * Declares the body-group K-Line address 0x5d, titled "Immo", with bilingual descriptions.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.BodyGroup

object ImmoKWPAddress extends SuzukiFastInitKWPAddress(0x5d, "Immo", BodyGroup, "Immobiliser", "Иммобилайзер")
