/*
 * Defines a one-method sink that takes text messages to be logged.
 */
package com.melnorel.szviewer.common

trait SimpleLogger {
  def message(msg: String)
}
