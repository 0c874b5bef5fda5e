/*
 * Generators build a Body from one mode's raw parameter bytes. keyPair pairs each generator with
 * its mode byte, so the gens list can be turned into a lookup keyed by mode.
 */
package com.melnorel.szviewer.common.sdlmod.body.gen

import com.melnorel.szviewer.common.sdlmod.body._
import com.melnorel.szviewer.common.sdlmod.body.impl._

abstract class BodyGen(m:Int,val paramsNumber:Option[Int]) {
  /**
   * toByte keeps only the low 8 bits of m.
   */
  def mode:Byte = m.toByte
  // The answer mode is the request mode with bit 0x40 set
  def answerMode:Byte = (m | 0x40).toByte

  /**
   * Shorthand for a generator with a fixed parameter count.
   */
  def this(m:Int,paramsNumber:Int) = this(m,Some(paramsNumber))

  def apply(params:Array[Byte]):Body

  def keyPair:(Byte,BodyGen) = mode -> this
}

object BodyGen {
  val gens = Seq(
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
