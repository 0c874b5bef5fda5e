/*
 * Declares the UDS-over-CAN address 0x772 as a device in the transmission group.
 */
package com.melnorel.szviewer.common.sdlmod.address

object AlhUDSCANAddress extends UDSCANAddress(0x772, "ALH", TransmissionGroup, "Air locking hub", "Колёсные хабы")
