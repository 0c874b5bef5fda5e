/*
 * Declares the chassis-group K-Line address 0x21 with short title "4WD" and bilingual
 * descriptions.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.ChassisGroup

object FWDKWPAddress extends SuzukiFastInitKWPAddress(0x21, "4WD", ChassisGroup, "4WD control system", "Управление полным приводом")
