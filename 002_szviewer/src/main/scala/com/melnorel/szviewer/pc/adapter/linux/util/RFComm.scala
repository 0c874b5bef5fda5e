package com.melnorel.szviewer.pc.adapter.linux.util

import scala.collection.mutable
import scala.io.Source

/**
  * Loader of device to MAC map. Info is gathered by calling system-wide command rfcomm -a,
  * which emits lines like
  * {{{
  *   rfcomm0: XX:XX:XX:XX:XX:XX channel 1 clean
  * }}}
  */
object RFComm {
  /**
   * Returns whatever was parsed before a read failure; a failure to run the command yields an
   * empty map.
   */
  def loadMap(): mutable.Map[String, String] = {
    val map = new mutable.HashMap[String, String]()

    try {
      val p: Process = Runtime.getRuntime.exec(Array[String]("rfcomm", "-a"))

      val src = Source.fromInputStream(p.getInputStream, "ASCII")
      try {
        for (line <- src.getLines()) {
          val parts = line.split(" +")
          if (parts.length >= 2) {
            val d = parts(0)
            // For example, "rfcomm0:" becomes "/dev/rfcomm0".
            val dev = "/dev/" + (if (d.endsWith(":")) d.dropRight(1) else d)
            val mac = parts(1).trim
            // A later line for the same device overwrites the earlier one.
            map(dev) = mac
          }
        }
      } catch {
        case _: Throwable =>
          src.close()
          return map
      }
      src.close()
      p.waitFor()
    } catch {
      case _: Throwable => // do nothing
    }
    map
  }

}
