/*
 * Splits the serial byte stream into lines for `process`. `send` writes framed messages through
 * `Msg.toLine`.
 */
package com.melnorel.gps

import com.melnorel.szviewer.pc.adapter.win32.WinSerialPort

import scala.annotation.tailrec

final class PortReader(portName:String, process:String => Unit) {
  val port = new WinSerialPort(portName,115200)
  val buffer = collection.mutable.ArrayBuffer[Char]()

  /**
   * This is a tail call, so the endless loop doesn't grow the stack.
   */
  @tailrec
  def work():Unit = {
    port.read(3000) match {
      case None =>
        println("Time-out")
        work()
      case Some(b) =>
        buffer += b.toChar
        if(b==10) {
          // This drops two chars, assuming a carriage return comes before the line feed.
          val line = new String(buffer.dropRight(2).toArray)
          buffer.clear()
          process(line)
        }
        work()
    }
  }
  
  def send(msg:Msg):Unit = port.write(msg.toLine)
  
  def send(str:String):Unit = send(Msg(str))
}
