/*
 * Implements an on/off control. Activating it shows a check in the control panel, labelled with
 * both state names, and sends the off state at once. send maps the flag to case data plus its
 * state label.
 */
package com.melnorel.szviewer.pc.ui.control.base

import com.melnorel.szviewer.common.sdlmod.control.ccase.BooleanCase
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.ui.control.ControlView

/**
  * Boolean control.
  *
  * @param controlCase control case
  * @param sendFn      function for sending control data
  */
final class BooleanControl(controlView: ControlView, override val controlCase: BooleanCase, sendFn: SendFn) extends ControlBase {
  override def activate(): Unit = {
    controlView.controlPanel.showCheck(Msgs.m(controlCase.stateOn + "/" + controlCase.stateOff))
    // Activation starts from off, so sendFn gets the off body before the user touches the check.
    send(false)
  }

  def send(b: Boolean): Unit = {
    val msg = Msgs.m(if (b) controlCase.stateOn else controlCase.stateOff)
    sendFn(this, controlCase.onControl(b), Some(msg))
  }
}
