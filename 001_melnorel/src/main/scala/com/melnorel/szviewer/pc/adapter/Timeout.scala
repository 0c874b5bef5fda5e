/*
 * Remembers the last timeout so that refresh runs only when the value changes.
 */
package com.melnorel.szviewer.pc.adapter

abstract class Timeout {
  def refresh(ms: Int)
  var prevValue = -1
  def set(ms: Int): Unit = {
    if (prevValue != ms) {
      refresh(ms)
      prevValue = ms
    }
  }
}
