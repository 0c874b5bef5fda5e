/*
 * A protocol a selector can handle, shown by its title.
 */
package com.melnorel.szviewer.pc.comm.worker

trait Support {
  def title:String
}
