/*
 * Answer counterpart of TesterPresentUDS, tagged Mode.testerPresentAnswer and carrying the same
 * single subFunction byte.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{Body, Mode}
import com.melnorel.szviewer.common.util.Bytes

final case class TesterPresentUDSAnswer(subFunction:Byte) extends Body(Mode.testerPresentAnswer) {
  override def params: Array[Byte] = Array(subFunction)
  override def paramInfo: String = Bytes.hexByte(subFunction)
}
