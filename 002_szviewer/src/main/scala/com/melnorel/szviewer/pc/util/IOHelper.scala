/*
 * Reads an InputStream into a byte array, either growing until end of stream or filling an array
 * of a given size. Neither method closes the stream.
 */
package com.melnorel.szviewer.pc.util

import java.io.InputStream
import scala.collection.mutable.ArrayBuffer
import scala.annotation.tailrec

object IOHelper {
  def loadAllBytes(in: InputStream): Array[Byte] = {
    val ret = ArrayBuffer[Byte]()
    val buf = new Array[Byte](10240)
    @tailrec
    def loop(): Unit = {
      val read = in.read(buf)
      if (read != -1) {
        // Only the first read bytes of buf are valid, so just that slice is appended.
        ret ++= buf.view(0, read)
        loop()
      }
    }
    loop()
    ret.toArray
  }

  def loadAllBytes(in: InputStream, sizeLong: Long):Array[Byte] = {
    // The Long is cast to Int; a stream ending before size bytes leaves the tail zero.
    val size = sizeLong.asInstanceOf[Int]
    val ret = new Array[Byte](size)
    @tailrec
    def loop(position: Int, toRead: Int): Unit = {
      val read = in.read(ret, position, toRead)
      if (read != -1) {
        val newPosition = position + read
        val newToRead = toRead - read
        if (newToRead > 0) {
          loop(newPosition, newToRead)
        }
      }
    }
    loop(0, size)
    ret
  }
}
