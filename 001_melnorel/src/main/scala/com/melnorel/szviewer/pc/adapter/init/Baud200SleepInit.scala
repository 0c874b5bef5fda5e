/*
 * Init variant with a sleep delay, identified by Baud200SleepId and the delay as text.
 */
package com.melnorel.szviewer.pc.adapter.init

case class Baud200SleepInit(delay: Int) extends Init {
  override def id = (Init.Baud200SleepId, Some(delay.toString))
  def info = s"F0@200-sleep/$delay"
}
