/*
 * Declares the engine-group K-Line address 0x11, titled "Engine", with bilingual descriptions.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.EngineGroup

object EngineKWPAddress extends SuzukiFastInitKWPAddress(0x11, "Engine", EngineGroup, "Engine", "Двигатель")
