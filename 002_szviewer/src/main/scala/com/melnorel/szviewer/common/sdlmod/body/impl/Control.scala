/*
 * Control request and answer bodies that serialise their fields as params and render them as hex
 * in paramInfo.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.util.Bytes

final case class Control(controlId: Byte, data: Array[Byte]) extends Body(ControlGen.mode){
    // Throws IllegalArgumentException unless data holds exactly four bytes, so params is always
    // five bytes long.
    require(data.length == 4)
    override def params: Array[Byte] = controlId +: data

    override def paramInfo: String = s"${Bytes.hexByte(controlId)}, ${Bytes.bytes(data)}"
}

final case class ControlAnswer(controlId: Byte) extends Body(ControlAnswerGen.mode){
    override def params: Array[Byte] = Array(controlId)

    override def paramInfo: String = Bytes.hexByte(controlId)
}
