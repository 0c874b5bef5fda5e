/*
 * Declares the chassis-group K-Line address 0x31, titled "PS", with bilingual descriptions.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.ChassisGroup

object PSKWPAddress extends SuzukiFastInitKWPAddress(0x31, "PS", ChassisGroup, "Power steering", "Рулевое управление")
