/*
 * Runs udevadm for one device path and collects each KEY=value output line into a map, with quotes
 * stripped by removeQuotes. Errors never escape: a failed launch gives an empty map, a read
 * failure returns the lines parsed so far, and a nonzero exit empties the map.
 */
package com.melnorel.szviewer.pc.adapter.linux.util

import scala.collection.mutable
import scala.io.Source

/**
  * This loader just calls command
  * udevadm info -q property -x <device filename>
  *
  * to get mapping from device name to properties.
  */
object UDevAdm {
  def getPropertiesForFullPath(name: String): mutable.Map[String, String] = {
    val map = new mutable.HashMap[String, String]()

    try {
      val p: Process = Runtime.getRuntime.exec(Array[String]("udevadm", "info", "-q", "property", "-x", name))

      val src = Source.fromInputStream(p.getInputStream, "ASCII")
      try {
        for (line <- src.getLines()) {
          // Only the first '=' splits the line, so "A=b=c" gives key "A" and value "b=c"; lines
          // without '=' are skipped.
          val indexOf = line.indexOf('=')
          if (indexOf != -1) {
            val key = line.substring(0, indexOf)
            val value = removeQuotes(line.substring(indexOf + 1))
            map(key) = value
          }
        }
      } catch {
        case _: Throwable =>
          src.close()
          return map
      }
      src.close()
      p.waitFor()
      // The exit status is only known after waitFor, so lines already parsed are discarded here
      // when the command fails.
      if (p.exitValue() != 0) {
        map.clear()
      }
    } catch {
      case _: Throwable => // do nothing
    }
    map
  }

  def removeQuotes(v: String): String = {
    def isQuote(ch: Char) = ch == '\''

    // Strips every leading and trailing single quote, not just one pair, so "''x'" becomes "x";
    // double quotes stay.
    val v0 = v.dropWhile(isQuote)
    v0.reverse.dropWhile(isQuote).reverse
  }

}
