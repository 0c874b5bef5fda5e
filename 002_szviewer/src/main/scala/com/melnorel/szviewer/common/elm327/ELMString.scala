/*
 * Builds request text from a body's mode and parameters through the imported bytes helper,
 * optionally followed by a space and the expected answer count.
 */
package com.melnorel.szviewer.common.elm327

import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.util.Bytes._

object ELMString {
  def requestString(body: Body): String = requestString(body, None)

  def requestString(body: Body, expectedAnswer: Option[Int] = None): String = {
    val hex = bytes(body.modeWithParams(), "")
    // The expected answer is appended as uppercase hex, so Some(10) adds " A".
    expectedAnswer.fold(hex)(i => s"$hex ${i.toHexString.toUpperCase}")
  }

  def requestStringRaw(body: Body, expectedAnswer: Option[Int] = None): String = {
    val arr = body.modeWithParams()
    // Prefixes the payload length as one byte, which wraps negative past 127; the expected answer
    // is then appended in decimal, so Some(10) adds " 10".
    val hex = bytes(arr.length.toByte +: arr, "")
    expectedAnswer.fold(hex)(i => s"$hex $i")
  }

}
