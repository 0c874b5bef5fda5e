/*
 * Declares the K-Line address 0x29, titled "ABS/ESP", in the chassis group with English and
 * Russian descriptions.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.ChassisGroup

object ABSKWPAddress extends SuzukiFastInitKWPAddress(0x29, "ABS/ESP", ChassisGroup, "Anti-lock braking system/ESP", "Антиблокировочная система/Система стабилизации")
