/*
 * Maps a stored type byte to its control type: 1 gives supported, 2 unsupported, and any other
 * byte none.
 */
package com.melnorel.szviewer.pc.data.cache.control

trait ControlType{
  def id: Byte
}
object ControlType{
  final val supportedType: Byte = 1
  final val unsupportedType: Byte = 2
  def byId(id: Byte): Option[ControlType] = {
    if (supportedType == id) {
      Some(SupportedControlType)
    } else if (unsupportedType == id){
      Some(UnsupportedControlType)
    } else {
      None
    }
  }
}
