/*
 * Holds a settable global sink for log strings, empty until assigned.
 */
package com.melnorel.szviewer.common

object ExternalLogger {
  var logOpt: Option[String => Unit] = None
}
