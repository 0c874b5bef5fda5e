/*
 * Produces an Init from a random source, so init parameters can vary between attempts.
 */
package com.melnorel.szviewer.pc.adapter.init

import scala.util.Random

trait InitGenerator {
  def build(rnd: Random): Init
}
