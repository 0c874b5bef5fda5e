/*
 * Declares K-Line address 0x19, titled "AT", in the transmission group with bilingual
 * descriptions.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.TransmissionGroup

object ATKWPAddress extends SuzukiFastInitKWPAddress(0x19, "AT", TransmissionGroup, "Automatic transmission", "Автоматическая трансмиссия")
