/*
 * Declares the engine-group K-Line address 0x12, titled "Moto Engine", with bilingual
 * descriptions.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.EngineGroup

object MotorEngineKWPAddress extends SuzukiFastInitKWPAddress(0x12, "Moto Engine", EngineGroup, "Motorcycle engine", "Мотоциклетный двигатель")
