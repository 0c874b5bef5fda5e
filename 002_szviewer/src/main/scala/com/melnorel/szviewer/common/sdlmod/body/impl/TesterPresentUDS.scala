/*
 * Body for Mode.testerPresent whose only parameter is the subFunction byte, formatted by
 * Bytes.hexByte for paramInfo.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{Body, Mode}
import com.melnorel.szviewer.common.util.Bytes

final case class TesterPresentUDS(subFunction:Byte) extends Body(Mode.testerPresent) {
  override def params: Array[Byte] = Array(subFunction)
  override def paramInfo: String = Bytes.hexByte(subFunction)
}
