/*
 * Orders Fast Init K-line addresses by their code byte, read unsigned (0–255).
 */
package com.melnorel.szviewer.common.address.kline

/**
  * Маршрутизация, использующая Fast Init.
  */
trait FastInitKWPAddress extends KWPAddress {
  protected def codeByte: Byte

  def orderKey: Int = code.codeByte & 0xFF
}
