/*
 * Collects init generators and inits in mutable buffers, then create passes both, with a fast-init
 * callback, to a new FastInitSupported.
 */
package com.melnorel.szviewer.pc.adapter.init

import scala.collection.mutable

final class CreateSupported {
  val generators = new mutable.ArrayBuffer[InitGenerator]()
  val inits = new mutable.ArrayBuffer[Init]()
  def addBaud200(): Unit = {
    generators += Baud200InitGenerator
  }

  def addBaud200Sleep(): Unit = {
    generators += Baud200SleepInitGenerator
  }

  def addBreakInitGenerator(): Unit ={
    generators += BreakInitGenerator
  }

  /**
   * Appends in argument order and keeps duplicates.
   */
  def addInits(initsToAdd: Init*): Unit = inits ++= initsToAdd

  def create(fastInitFunc: (Init, Array[Byte]) => Unit) = new FastInitSupported(generators, inits, fastInitFunc)
}
