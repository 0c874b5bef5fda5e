package com.melnorel.szviewer.pc.ui.control.base

import com.melnorel.szviewer.common.sdlmod.control.ccase.ControlCase
import com.melnorel.szviewer.pc.general.Msgs.m

/**
  * Base functions of all controls.
  *
  * activate - main entry point, shows control's UI.
  */
abstract class ControlBase {
  def controlCase: ControlCase

  /**
   * The title is passed through Msgs.m, so name and toString both give the translated title.
   */
  def name: String = m(controlCase.title)

  def activate(): Unit

  override def toString: String = name
}
