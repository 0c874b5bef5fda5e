/*
 * Reads at-test.log, taking field 1 as gear and field 2 as "in/out" integers, and collects the out
 * values for each gear and in value. It then prints the line count and the largest out for each
 * in, with gears sorted as strings.
 */
package com.melnorel.szviewer.pc.tools.old
import scala.collection.mutable
import scala.io.Source

object ATLog extends App {

  var counter = 0

  val gearData: mutable.HashMap[String, mutable.HashMap[Int, mutable.HashSet[Int]]] = new mutable.HashMap()

  Source.fromFile("at-test.log", "ASCII").getLines() foreach {
    line =>
      counter += 1
      val sp = line.split(' ')
      val gear = sp(1)
      val inOut = sp(2)
      val inOutSp = inOut.split('/')
      val in = inOutSp(0).toInt
      val out = inOutSp(1).toInt
      // Nested maps are created on first use, so any unseen gear or input starts empty.
      val rpms = gearData.getOrElseUpdate(gear, new mutable.HashMap())
      val outs = rpms.getOrElseUpdate(in, new mutable.HashSet())
      outs += out
  }

  println("Lines: " + counter)

  for (gear <- gearData.keysIterator.toSeq.sorted) {
    println("\nGear: " + gear)
    val gd = gearData(gear)
    for (in <- gd.keysIterator.toSeq.sorted) {
      println(s"$in/${gd(in).max}")
    }
  }
}
