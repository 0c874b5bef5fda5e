package com.melnorel.szviewer.common.sdlmod.address

// UDS

object CgwUDSCANAddress extends UDSCANAddress(0x751, "CGW", BodyGroup, "Central gateway", "Центральный шлюз")
