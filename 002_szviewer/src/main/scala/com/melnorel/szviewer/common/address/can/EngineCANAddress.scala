/*
 * Declares CAN code 0x7E0 as the Engine address in EngineGroup.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.EngineGroup

object EngineCANAddress
  extends SuzukiCANAddress(0x7E0, "Engine", EngineGroup, "Engine", "Двигатель")
