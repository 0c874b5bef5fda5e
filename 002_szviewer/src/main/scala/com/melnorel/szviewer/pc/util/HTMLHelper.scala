/*
 * Escapes text for HTML or XML with a lookup table. The five markup characters become named
 * entities, and control characters 0–31 become hex references. Every other character is copied
 * unchanged.
 */
package com.melnorel.szviewer.pc.util

import scala.collection.mutable

object HTMLHelper {
  protected def addEntity(ch: Char, string: String): Unit = {
    toEntity.put(ch, "&" + string + ";")
  }

  /**
   * This field must stay above the addEntity calls, because object fields initialize top to
   * bottom.
   */
  private val toEntity = new mutable.HashMap[Char, String]()
  addEntity('<',    "lt")
  addEntity('>',    "gt")
  addEntity('\'',   "apos")
  addEntity('\"',   "quot")
  addEntity('&',    "amp")
  // Characters 0–31 become two-digit hex references, e.g. 9 gives "&#x09;".
  for (start <- 0 until 32) {
    var s = Integer.toHexString(start & 0xff)
    if (s.length == 1) {
      s = "0" + s
    }
    addEntity(start.asInstanceOf[Char], "#x" + s)
  }

  def escape(text: String): String = {
    val sb = new StringBuilder(text.length)
    for (ch <- text) {
      toEntity.get(ch) match {
        case Some(x) => sb.append(x)
        case None => sb.append(ch)
      }
    }
    sb.toString()
  }
}
