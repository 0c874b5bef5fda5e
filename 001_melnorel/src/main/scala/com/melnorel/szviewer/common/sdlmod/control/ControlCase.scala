/*
 * Common base of every control kind: a display title and an offControl body.
 */
package com.melnorel.szviewer.common.sdlmod.control

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.body.Body

trait ControlCase {
  def title: LangString
  def offControl: Body
}
