package com.melnorel.io

import java.io.{InputStream, PushbackInputStream}

/**
 * Buffer over a stream; hasData looks one byte ahead.
 */
final class ReadBuffer(in: InputStream) extends Buffer {
  private val pin = new PushbackInputStream(in)

  override protected def next(): Int = pin.read() match {
    case -1 => throw EOFInException
    case b => b
  }

  override def hasData: Boolean = pin.read() match {
    case -1 => false
    case b =>
      pin.unread(b)
      true
  }
}
