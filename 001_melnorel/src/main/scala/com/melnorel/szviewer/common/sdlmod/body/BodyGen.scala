/*
 * Describes a generator that builds a Body from its params for one fixed mode byte, optionally
 * demanding an exact param count, and lists the registered generators that Body indexes by mode.
 */
package com.melnorel.szviewer.common.sdlmod.body

import com.melnorel.szviewer.common.sdlmod.body.impl.{ControlAnswerGen, ControlGen, ControlIOAnswerGen, ControlIOGen, ReadDTC17AnswerGen, ReadDTC17Gen, ReadDTCAnswerGen, ReadDTCGen, ReadFreezeAnswerGen, ReadFreezeGen, ReadIDAnswerGen, ReadIDGen, ReadLocalAnswerGen, ReadLocalGen, StartAnswerGen, StartGen, StartSessionAnswerGen, StartSessionGen, StopAnswerGen, StopGen}

/**
  * Some clever generator of bodies.
  */
abstract class BodyGen(val m: Int, val paramsNumber: Option[Int]) {
  def this(m: Int, paramsNumber: Int)  = this(m, Some(paramsNumber))
  def mode: Byte = m.toByte
  /**
   * Sets the 0x40 bit of m, so a request mode of 0x10 gives the answer mode 0x50.
   */
  def answerMode: Byte = (m | 0x40).toByte
  def apply(params: Array[Byte]): Body
  def keyPair: (Byte, BodyGen) = mode -> this
}

object BodyGen {
  /**
   * Body turns this sequence into a map keyed by mode, so if two generators shared a mode the
   * later one would win.
   */
  val gens: Seq[BodyGen] = Seq(
    StartGen,
    StartAnswerGen,
    StopGen,
    StopAnswerGen,
    StartSessionGen,
    StartSessionAnswerGen,
    ReadIDGen,
    ReadIDAnswerGen,
    ReadDTCGen,
    ReadDTCAnswerGen,
    ReadDTC17Gen,
    ReadDTC17AnswerGen,
    ReadLocalGen,
    ReadLocalAnswerGen,
    ReadFreezeGen,
    ReadFreezeAnswerGen,
    ControlGen,
    ControlAnswerGen,
    ControlIOGen,
    ControlIOAnswerGen
  )
}
