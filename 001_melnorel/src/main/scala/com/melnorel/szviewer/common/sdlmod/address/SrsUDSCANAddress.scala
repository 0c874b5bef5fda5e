package com.melnorel.szviewer.common.sdlmod.address

//SRS
object SrsUDSCANAddress extends UDSCANAddress(0x793, "SRS", BodyGroup, "Supplemental restraint system", "Пассивная безопасность")
