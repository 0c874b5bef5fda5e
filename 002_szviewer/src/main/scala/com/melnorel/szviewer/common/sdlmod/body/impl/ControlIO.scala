/*
 * Control I/O request and answer bodies, each sending a control id followed by a byte array of any
 * length.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.util.Bytes

final case class ControlIO(controlId: Byte, options:Array[Byte]) extends Body(ControlIOGen.mode){
    /**
     * Prepends the id, so params is one byte longer than options and an empty options array gives
     * just the id.
     */
    override def params: Array[Byte] = controlId +: options

    override def paramInfo: String = s"${Bytes.hexByte(controlId)}, ${Bytes.bytes(options)}"
}

final case class ControlIOAnswer(controlId: Byte, status:Array[Byte]) extends Body(ControlIOAnswerGen.mode){
    override def params: Array[Byte] = controlId +: status

    override def paramInfo: String = s"${Bytes.hexByte(controlId)}, ${Bytes.bytes(status)}"
}
