/*
 * Issues ControlCaseId values, recording each id in one shared BitSet so a second request for the
 * same id throws.
 */
package com.melnorel.szviewer.common.sdlmod.control.ccase

//todo make internal to package
object ControlCaseId{
  val usedIds = scala.collection.mutable.BitSet()
  def apply(id:Int): ControlCaseId = {
    if (usedIds(id)) sys.error(s"Already used control case id: $id")
    usedIds += id
    new ControlCaseId(id)
  }
}

/**
 * Private constructor forces creation through apply.
 */
class ControlCaseId private (val id:Int) extends AnyVal
