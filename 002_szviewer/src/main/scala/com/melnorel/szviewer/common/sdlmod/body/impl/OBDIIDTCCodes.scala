/*
 * Turns raw trouble-code replies into strings via DTCCode.toString, two bytes per code; malformed
 * input yields None instead of throwing.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.dtc.code.DTCCode

object OBDIIDTCCodes {

  /**
   * The first byte is the count: [2,a,b,c,d] yields two codes, a count of 0 yields an empty list,
   * and any length mismatch gives None.
   */
  def decodeCodesCAN(data: Array[Byte]) = {
    if (data.nonEmpty) {
      val num = data.head & 0xff
      if (num == 0) {
        Some(Seq.empty)
      } else {
        val tail = data.tail
        if (tail.length == num * 2) {
          Some(tail.grouped(2).map(arr => {
            DTCCode.toString(arr(0), arr(1))
          }).toSeq)
        } else {
          None
        }
      }
    } else {
      None
    }
  }

  /**
   * The length must be nonzero and even; for example, six bytes give up to three codes.
   */
  def decodeCodesKWP(data: Array[Byte]) = {
    val len: Int = data.length
    if (len > 0 && len % 2 == 0) {
      Some(data.grouped(2).flatMap(arr => {
        val b0 = arr(0)
        val b1 = arr(1)
        // a pair of zero bytes is an empty slot
        if (b0 != 0 || b1 != 0) {
          Seq(DTCCode.toString(b0, b1))
        } else {
          None
        }
      }).toSeq)
    } else {
      None
    }
  }

}
