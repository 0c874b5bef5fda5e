/*
 * Declares this controller's data set with index 1 under the same address and part numbers, with
 * no readings defined in its body.
 */
package com.melnorel.szviewer.common.sdlmod.local.data.adm

import com.melnorel.szviewer.common.sdlmod.address.AdmCANAdress
import com.melnorel.szviewer.common.sdlmod.local.SuzukiLocal

object ADM_CAN_79B_39972_62R0_01 extends SuzukiLocal(AdmCANAdress, "39972-62R0", "39972-81P0", 1) {

}
