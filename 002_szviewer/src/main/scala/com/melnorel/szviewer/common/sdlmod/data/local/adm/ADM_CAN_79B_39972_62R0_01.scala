/*
 * Binds the ADM CAN address to identifiers 39972-62R0 and 39972-81P0 plus the value 1.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.adm

import com.melnorel.szviewer.common.address.can.AdmCANAddress
import com.melnorel.szviewer.common.sdlmod.data.local.SuzukiLocal

object ADM_CAN_79B_39972_62R0_01 extends SuzukiLocal(AdmCANAddress, "39972-62R0", "39972-81P0", 1)
