/*
 * Cmd that sends the control body through the connection helper and reports the outcome to a
 * subclass on the Swing event thread.
 */
package com.melnorel.szviewer.pc.ui.control

import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.impl.ErrorAnswer
import com.melnorel.szviewer.pc.comm.link.ConnectedHelper
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.module.Cmd
import com.melnorel.szviewer.pc.ui.comp.EDT

import javax.swing._

abstract class ControlAction(val ctr: Body) extends Cmd {
  override def process(helper: ConnectedHelper): Unit = {
    val r = helper.request(ctr)
    // The answer is handled on the Swing event thread
    SwingUtilities.invokeLater { () =>
      val edt: EDT = EDT.edt()
      // An ErrorAnswer passes its code and message to onError. Any other reply for which
      // isAnswerOn(ctr) holds counts as success. Everything else goes to onError with no code and
      // the reply's text.
      r match {
        case a: ErrorAnswer =>
          onError(edt, Some(a.code), Msgs.m(a.error.text))
        case a if a.isAnswerOn(ctr) =>
          onSuccess(edt)
        case x =>
          onError(edt, None, x.toString)
      }
    }
  }

  override def terminated(): Unit = {}

  def onSuccess(edt: EDT): Unit

  def onError(edt: EDT, codeOpt: Option[Byte], err: String): Unit
}
