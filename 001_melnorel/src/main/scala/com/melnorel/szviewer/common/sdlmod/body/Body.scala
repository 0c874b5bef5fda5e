package com.melnorel.szviewer.common.sdlmod.body

import com.melnorel.szviewer.common.sdlmod.body.impl.ErrorAnswer

object Body {
  /**
   * Keyed by mode byte; if two generators share a mode, toMap keeps the later one in BodyGen.gens.
   */
  val map: Map[Byte, BodyGen] = BodyGen.gens.map {gen => gen.keyPair}.toMap

  /**
    * Recover body from mode and params.
    */
  def apply(mode: Byte, params: Array[Byte]): Body = {
    map.get(mode) match {
      // A generator with no fixed parameter count accepts any params. Otherwise the count must
      // match exactly, or decoding falls back to BodyGenerator.
      case Some(gen) if gen.paramsNumber.isEmpty             => gen(params)
      case Some(gen) if gen.paramsNumber.contains(params.size) => gen(params)
      case _                                               => BodyGenerator.generate(mode,  params)
    }
  }

  /**
   * First byte is the mode; an empty array throws.
   */
  def apply(data: Array[Byte]): Body = apply(data.head, data.tail)
}

/**
  * Body object.
  * @param mode body's first byte
  */
abstract class Body(val mode: Byte) extends Product {
  /**
    * All other bytes except mode.
    */
  def params: Array[Byte]

  /**
    * All bytes of body.
    */
  def modeWithParams(): Array[Byte] = mode +: params

  def isAnswerOn(b: Body): Boolean = {
    // Get mode of source message and remove answer bit from it.
    this match {
      // ErrorAnswer is special case of answer, it's answer only on it's request.
      case answer: ErrorAnswer => b.mode == answer.reqMode
      // An answer's mode is the request mode with bit 0x40 set, e.g. request 0x10 answered by
      // 0x50. The request itself must not have that bit. Masking with 0xff keeps negative bytes
      // from sign-extending.
      case _ =>
        (b.mode & 0x40) == 0 &&
          ((b.mode & 0xff) | 0x40) == (this.mode & 0xff)
    }
  }

  def answerMode: Byte = {
    Mode.answer(mode)
  }

  def paramInfo: String

  override def toString: String = {
    val p = paramInfo
    if (p.isEmpty) {
      productPrefix
    } else {
      s"$productPrefix($p)"
    }
  }

  def isReadOnlyRequest: Boolean = {
    mode match {
      case Mode.testerPresent            => true
      case Mode.readIdentifier           => true
      case Mode.readDataByLocalIdentifier => true
      case Mode.readDataByCommonIdentifier => true
      case Mode.readDTC                  => true
      case Mode.readDTCInformation       => true
      case Mode.readStatusDTC            => true
      case _                             => false
    }
  }

  /**
    * Answer to this message will always have the same length
    */
  def expectedFixedSizeAnswer: Boolean = {
    mode match {
      case Mode.testerPresent            => true
      case Mode.readIdentifier           => true
      case Mode.readDataByLocalIdentifier => true
      case Mode.readDataByCommonIdentifier => true
      case _                             => false
    }
  }

  def isClearDTC: Boolean = {
    mode == Mode.clearDTC
  }

}
