package com.melnorel.szviewer.pc.data.cache.fastinit

import com.melnorel.szviewer.pc.adapter.init.{FastInitSupported, Init, InitGenerator}

import scala.util.Random

final class FastInitSupport(random: Random, history: Seq[Init], fi: FastInitSupported) {
  /**
    * @return Seq of InitGenerator supported by this adapter
    */
  val generators: Seq[InitGenerator] = fi.initGenerators

  /**
    * @return default Init by try number, if any
    */
  val defaultInits: (Int) => Option[Init] = fi.onlySupported(fi.inits).lift

  /**
    * Returns Init for next try
    * @param tryNumber - try number starting from 0
    * @return Init
    */
  def initData(tryNumber: Int): Init = {
    def nextRandom = generators(random.nextInt(generators.size)).build(random)

    val historyInits = fi.onlySupported(history)
    // Without usable history, defaults are taken by try number until they run out, then random
    // ones.
    if (historyInits.isEmpty) defaultInits(tryNumber) match {
      case Some(x) => x
      case None    => nextRandom
    } else {
      val s = historyInits.size
      // Each supported history Init is retried three times in rotation; with two entries, tries 0
      // to 5 alternate and try 6 turns random.
      if (tryNumber < s * 3)
        historyInits(tryNumber % s)
      else
        nextRandom
    }

  }

  @inline def fastInit(init: Init, bytes: Array[Byte]): Unit = fi.fastInitFunc(init, bytes)
}
