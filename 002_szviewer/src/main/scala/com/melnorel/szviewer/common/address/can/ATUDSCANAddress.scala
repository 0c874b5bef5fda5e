/*
 * Registers the automatic/CVT transmission unit at CAN code 0x7E1 in the transmission group.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address._

object ATUDSCANAddress extends UDSCANAddress(
  0x7E1,
  "AT/CVT",
  TransmissionGroup,
  "Automatic/CV transmission",
  "Автоматическая трансмиссия/вариатор"
)
