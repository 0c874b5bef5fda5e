package com.melnorel.szviewer.pc.ui.control.base

import com.melnorel.szviewer.common.sdlmod.control.ccase.OnCase
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.ui.control.ControlView

/**
  * Simple control that only switches on
  * @param controlView view
  * @param controlCase case
  * @param sendFn function for sending bodies
  */
final class OnControl(controlView: ControlView, override val controlCase: OnCase, sendFn: SendFn) extends ControlBase {
  /**
   * There is nothing to adjust, so activation itself sends the on command, labelled with stateOn.
   */
  override def activate(): Unit = {
    controlView.controlPanel.showNone()
    sendFn(this, controlCase.onControl, Some(Msgs.m(controlCase.stateOn)))
  }
}
