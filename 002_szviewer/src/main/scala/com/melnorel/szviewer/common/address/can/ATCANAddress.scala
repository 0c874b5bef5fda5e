/*
 * Declares CAN code 0x7E1 as the AT/CVT address in TransmissionGroup.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address._

object ATCANAddress extends SuzukiCANAddress(0x7E1, "AT/CVT", TransmissionGroup, "Automatic/CV transmission", "Автоматическая трансмиссия/вариатор")
