/*
 * Ignores the random source and always yields the single Baud200Init.
 */
package com.melnorel.szviewer.pc.adapter.init

import scala.util.Random

object Baud200InitGenerator extends InitGenerator {
  override def build(rnd: Random): Init = Baud200Init
}
