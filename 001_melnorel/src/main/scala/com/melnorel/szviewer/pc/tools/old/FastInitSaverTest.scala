/*
 * Fills the shared fast-init map with three sample histories, keyed by a name and a byte, then
 * writes the map out through the saver.
 */
package com.melnorel.szviewer.pc.tools.old

import com.melnorel.szviewer.pc.adapter.init.{Baud200Init, Baud200SleepInit, BreakInit, Init}
import com.melnorel.szviewer.pc.comm.kcan.{FastInitHistory, FastInitSupport}

object FastInitSaverTest extends App {
  val m = FastInitSupport.map
  m +=
    ("a", 0.toByte) ->
      list(new BreakInit(10), new BreakInit(100), new Baud200SleepInit(777), Baud200Init)

  m +=
    ("bb", 10.toByte) ->
      list(Baud200Init)

  m +=
    ("cc", 77.toByte) ->
      new FastInitHistory

  // Runs after all three entries are added, so the save includes them.
  FastInitSupport.saver.save()

  /**
   * Appends each init to successData in argument order.
   */
  def list(inits: Init*): FastInitHistory = {
    val ret = new FastInitHistory
    inits.foreach(init => ret.successData += init)
    ret
  }
}
