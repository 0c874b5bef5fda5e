/*
 * Abstracts a byte link: write bytes, read one byte with a timeout, and close.
 */
package com.melnorel.szviewer.pc.adapter

trait Port {
  def portId: String

  def write(bytes: Array[Byte])
  def read(timeout: Int): Option[Byte]
  def close()
}
