/*
 * Declares the engine-group K-Line address 0x10, titled "Diesel Engine", with bilingual
 * descriptions.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.EngineGroup

object DieselEngineKWPAddress extends SuzukiFastInitKWPAddress(0x10, "Diesel Engine", EngineGroup, "Diesel engine", "Дизельный двигатель")
