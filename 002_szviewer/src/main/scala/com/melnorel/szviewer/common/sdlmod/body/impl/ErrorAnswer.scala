/*
 * Error answer body holding the failed request's mode byte and an error code.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.error.ErrorText
import com.melnorel.szviewer.common.sdlmod.body.{Body, Mode}
import com.melnorel.szviewer.common.util.Bytes

final case class ErrorAnswer(reqMode: Byte, code: Byte) extends Body(Mode.errorAnswer) {
    /**
     * Built once at construction and reused by paramInfo on every call.
     */
    val error = ErrorText(code)

    override def params: Array[Byte] = Array(reqMode, code)

    override def paramInfo: String = s"${Bytes.hexByte(reqMode)}, $error"
}
