/*
 * Holds a monitor reply: id is the first byte and paramsTail the rest; both throw when params is
 * empty.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{Body, Mode}
import com.melnorel.szviewer.common.util.Bytes

final case
class OBDIIRequestMonitorAnswer(params: Array[Byte]) extends Body(Mode.obdIIRequestMonitorAnswer) {
  def id = params.head

  def paramsTail = params.tail

  def paramInfo: String = Bytes.bytes(params)
}
