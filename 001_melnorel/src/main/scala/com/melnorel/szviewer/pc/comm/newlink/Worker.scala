/*
 * A unit of work that is given a Commander through which to issue commands.
 */
package com.melnorel.szviewer.pc.comm.newlink

trait Worker {
  def work(connector: Commander)
}
