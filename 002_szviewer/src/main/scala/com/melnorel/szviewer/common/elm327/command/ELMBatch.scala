/*
 * Sends each command of a batch in order, calling verifyAction before every request, and remembers
 * one fallback type when a command fails.
 */
package com.melnorel.szviewer.common.elm327.command

import com.melnorel.szviewer.common.elm327.ELMSupport
import com.melnorel.szviewer.common.elm327.answer.OKAnswer

class ELMBatch(verifyAction: () => Unit, elmSupport: ELMSupport) {
  var foundFake: Option[String] = None

  def batch(arr: Array[ELMCommand]): Unit = {
    for (c <- arr) {
      verifyAction()
      val answer = elmSupport.request(c.cmd + c.arg)
      answer match {
        case _: OKAnswer => //ok, do nothing
        case _ =>
          //fail, try to fallback
          if (c.fakeType.isDefined && foundFake.isEmpty) {
            // Only the first failing command with a fakeType is recorded; later failures never
            // overwrite it.
            foundFake = c.fakeType
          }
      }
    }
  }
}
