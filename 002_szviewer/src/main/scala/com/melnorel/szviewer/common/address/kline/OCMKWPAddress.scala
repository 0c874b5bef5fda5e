/*
 * Declares the body-group K-Line address 0x5b, titled "OCM", with English and Russian
 * descriptions.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.BodyGroup

object OCMKWPAddress extends SuzukiFastInitKWPAddress(0x5b, "OCM", BodyGroup, "Occupant classification module", "Модуль определения пассажиров (для системы пассивной безопасности)")
