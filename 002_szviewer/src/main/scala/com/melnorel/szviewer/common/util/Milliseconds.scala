/*
 * Millisecond count that converts to nanoseconds by multiplying by one million.
 */
package com.melnorel.szviewer.common.util

final case class Milliseconds(ms: Long) extends AnyVal {
  def nanoseconds: Long = ms * 1000 * 1000
}
