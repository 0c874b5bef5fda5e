/*
 * Sends one control body through the connected helper and, on the Swing event thread, calls
 * onSuccess when the reply answers it. An error answer or any other reply goes to onError.
 */
package com.melnorel.szviewer.pc.ui

import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.impl.ErrorAnswer
import com.melnorel.szviewer.pc.comm.link.ConnectedHelper
import com.melnorel.szviewer.pc.general.Msgs

import scala.swing.Swing

abstract class ControlAction(val ctr: Body) extends Cmd {
  override def process(helper: ConnectedHelper): Unit = {
    val r = helper.request(ctr)
    Swing.onEDT(r match {
      case ErrorAnswer(e) =>
        onError(Msgs.m(e.text))
      case s if s.isAnswerOn(ctr) =>
        onSuccess()
      case x =>
        onError(x.toString)
    })
  }
  
  def onSuccess(): Unit
  
  def onError(err: String): Unit
}
