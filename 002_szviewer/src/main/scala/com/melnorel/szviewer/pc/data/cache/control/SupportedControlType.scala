/*
 * A singleton ControlType whose byte id is read from ControlType.supportedType, so the code is
 * kept in one place.
 */
package com.melnorel.szviewer.pc.data.cache.control

case object SupportedControlType extends ControlType {
  override def id: Byte = ControlType.supportedType
}
