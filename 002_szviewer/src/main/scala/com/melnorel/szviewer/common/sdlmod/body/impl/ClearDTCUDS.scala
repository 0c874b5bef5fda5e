/*
 * Body under Mode.clearDTC whose group bytes, of any length, are passed through unchanged as
 * params and shown as hex bytes joined with no separator.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{Body, Mode}
import com.melnorel.szviewer.common.util.Bytes

final case class ClearDTCUDS(group:Array[Byte]) extends Body(Mode.clearDTC) {
  override def params: Array[Byte] = group

  override def paramInfo: String = group.map(Bytes.hexByte).mkString
}
