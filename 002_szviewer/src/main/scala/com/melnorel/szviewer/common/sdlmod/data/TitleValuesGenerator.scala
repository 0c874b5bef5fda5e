/*
 * Collects TitleValue entries in insertion order in a mutable buffer. Callers read it back through
 * seq, which returns the same buffer.
 */
package com.melnorel.szviewer.common.sdlmod.data

import com.melnorel.szviewer.common.sdlmod.data.value.Value
import com.melnorel.szviewer.common.lang.{LangString, ValueInfo}

import scala.collection.mutable.ArrayBuffer

final class TitleValuesGenerator {
  val buffer: ArrayBuffer[TitleValue] = new ArrayBuffer[TitleValue]()
  def seq = buffer
  def add(valueInfo: ValueInfo, value: Value): Unit = add(valueInfo.titles, value)
  /**
   * The pair is read as (monitor, title): the second element becomes the title and the first
   * becomes the monitor label.
   */
  def add(title: (LangString, LangString), value: Value): Unit = {
    buffer += TitleValue(
      title = title._2,
      monitor = Some(title._1),
      value = value,
      isUnknown = false
    )
  }
}
