package com.melnorel.szviewer.pc.adapter.linux.util

import java.io.File

import scala.collection.mutable.ArrayBuffer
import scala.io.Source

/**
  * Info in this file can be used to guess possible ports which can be used for serial connection.
  */
object DriversFile {
  /**
   * Returns the device paths of drivers whose last column is "serial"; any failure to open or read
   * the file yields an empty list.
   */
  def prefixesFromDrivers(): Seq[String] =
    try {
      val src = Source.fromFile(new File("/proc/tty/drivers"), "ASCII")
      val ret = ArrayBuffer[String]()
      try {
        for (line <- src.getLines()) {
          val parts = line.split(" +")
          // Only lines that split into exactly five space-separated fields are considered.
          if (parts.length == 5) {
            if (parts(4) == "serial" && parts(1).startsWith("/dev/")) {
              ret += parts(1)
            }
          }
        }
      } catch {
        case _: Throwable =>
          src.close()
          return Seq.empty
      }
      src.close()
      ret
    } catch {
      case _: Throwable => Seq.empty
    }

}
