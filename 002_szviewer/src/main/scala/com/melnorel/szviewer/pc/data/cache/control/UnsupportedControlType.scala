/*
 * A singleton ControlType whose byte id comes from ControlType.unsupportedType rather than a
 * literal here.
 */
package com.melnorel.szviewer.pc.data.cache.control

case object UnsupportedControlType extends ControlType {
  override def id: Byte = ControlType.unsupportedType
}
