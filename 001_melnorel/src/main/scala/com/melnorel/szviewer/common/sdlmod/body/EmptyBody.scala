/*
 * Base for bodies without params, which print only their product prefix.
 */
package com.melnorel.szviewer.common.sdlmod.body

abstract class EmptyBody(mode: Byte) extends Body(mode) {
  override def params: Array[Byte] = Array.emptyByteArray
  override def paramInfo: String = ""
}
