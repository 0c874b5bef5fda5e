/*
 * Declares K-Line address 0x1, titled "Powertrain", in the powertrain group, described as engine
 * plus automatic transmission.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.PowertrainGroup

object PowertrainKWPAddress extends SuzukiFastInitKWPAddress(0x1, "Powertrain", PowertrainGroup, "Engine and automatic transmission", "Силовая установка (двигатель и трансмиссия)")
