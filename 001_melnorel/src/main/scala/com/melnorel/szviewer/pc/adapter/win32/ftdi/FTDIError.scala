/*
 * Turns integer status codes from FTDI driver calls into readable messages and into a Result, with
 * 0 meaning success.
 */
package com.melnorel.szviewer.pc.adapter.win32.ftdi

import com.melnorel.szviewer.common.util.{Failed, Result}

object FTDIError {
  /**
   * ok is by-name, so it is evaluated only when status is 0; any other status yields Failed with
   * the message.
   */
  def onStatus[A](status: Int)(ok: => Result[A]): Result[A] = {
    if (status == 0) {
      ok
    } else {
      Failed(FTDIError.get(status))
    }
  }

  def getOpt(code:Int): Option[String] = code match {
    case 0 => None
    case _ => Some(get(code))
  }

  /**
   * lift makes the lookup total: get(3) gives "Device not opened", while -1 or 19 and above give
   * e.g. "Unknown error (19)".
   */
  def get(code:Int):String = messages(code) match {
    case Some(m) => m
    case None => s"Unknown error ($code)"
  }

  val messages:Int => Option[String] = Seq(
    "OK",
    "Invalid handle",
    "Device not found",
    "Device not opened",
    "I/O error",
    "Insufficient resources",
    "Invalid parameter",
    "Invalid baud rate",
    "Device not opened for erase",
    "Device not opened for write",
    "Failed to write device",
    "EEPROM read failed",
    "EEPROM write failed",
    "EEPROM erase failed",
    "EEPROM not present",
    "EEPROM not programmed",
    "Invalid args",
    "Not supported",
    "Other error"
  ).lift
}
