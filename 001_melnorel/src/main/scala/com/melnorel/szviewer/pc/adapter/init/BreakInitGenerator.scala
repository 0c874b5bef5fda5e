/*
 * Builds a BreakInit with a delay from 22 to 25 inclusive, since nextInt(4) gives 0–3.
 */
package com.melnorel.szviewer.pc.adapter.init

import scala.util.Random

object BreakInitGenerator extends InitGenerator {
  override def build(rnd: Random): Init = BreakInit(25 - rnd.nextInt(4))
}
