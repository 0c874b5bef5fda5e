/*
 * Declares a command that does its work against a ConnectedHelper and can be notified of
 * termination.
 */
package com.melnorel.szviewer.pc.module

import com.melnorel.szviewer.pc.comm.link.ConnectedHelper

trait Cmd {
  def process(helper: ConnectedHelper)
  def terminated()
}
