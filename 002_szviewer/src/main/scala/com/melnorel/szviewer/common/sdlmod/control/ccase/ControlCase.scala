/*
 * Common shape of control cases: id, title and the Body sent by offControl.
 */
package com.melnorel.szviewer.common.sdlmod.control.ccase

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.body.Body

trait ControlCase {
  val id:ControlCaseId
  /**
   * Reusing an id throws, since ControlCaseId records every id it issues.
   */
  def caseId(id:Int) = ControlCaseId(id)

  def title:LangString
  def offControl:Body
}
