/*
 * Models the kinds of COM port the program labels, each giving a bilingual LangString title; modem
 * titles are built from a vendor name.
 */
package com.melnorel.szviewer.pc.adapter.win32.util

import com.melnorel.szviewer.common.lang.LangString

sealed trait ComPortType {
  def title: LangString
}
final class SerialType(val titleEng: String, val titleRus: String) extends ComPortType {
  /**
   * Uses the same text for both English and Russian.
   */
  def this(title: String) = this(title, title)
  val title = new LangString(titleEng, titleRus)
}

object BluetoothType extends ComPortType {
  val title = LangString("Bluetooth")
}

final class Modem(name: String) extends ComPortType {
  override def title: LangString = new LangString(name + " modem", "Модем " + name)
}
