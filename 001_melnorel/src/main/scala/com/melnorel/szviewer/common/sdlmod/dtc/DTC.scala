/*
 * One trouble code returned by a DTCReader, with localized texts for display.
 */
package com.melnorel.szviewer.common.sdlmod.dtc

import com.melnorel.szviewer.common.lang.LangString

trait DTC {
  def isActual: Boolean

  /**
    * Код ошибки для отображения
    */
  def code: String

  /**
   * First sort key in DTCReader.read; ties fall back to the code text.
   */
  def stateOrderKey: Int

  def codeInfo: LangString

  def stateInfo: LangString

  def fullInfo: LangString

  def tableValues: Array[LangString]
}
