/*
 * Builds a Baud200SleepInit with a delay from 24 to 28 inclusive, since nextInt(5) gives 0–4.
 */
package com.melnorel.szviewer.pc.adapter.init

import scala.util.Random

object Baud200SleepInitGenerator extends InitGenerator {
  override def build(rnd: Random): Init = Baud200SleepInit(28 - rnd.nextInt(5))
}
