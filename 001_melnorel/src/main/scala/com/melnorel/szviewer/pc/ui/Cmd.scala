/*
 * A unit of work that is run against a connected module through its helper.
 */
package com.melnorel.szviewer.pc.ui

import com.melnorel.szviewer.pc.comm.link.ConnectedHelper

trait Cmd {
  def process(helper: ConnectedHelper)
}
