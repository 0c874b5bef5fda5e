/*
 * Registers the integrated starter-generator at CAN code 0x715 in the engine group.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address._

object IsgUDSCANAddress extends UDSCANAddress(
  0x715,
  "ISG",
  EngineGroup,
  "Integrated starter-generator",
  "Интегрированный стартер-генератор"
)
