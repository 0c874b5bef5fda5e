/*
 * Builds a readable USB log from captured packets. create keeps only function-9, transfer-type-3
 * packets, strips a two-byte prefix from IN payloads, drops empty payloads and labels each entry
 * with a zero-padded number and time offset. compact then joins runs of same-direction entries,
 * and toString prints number, time, direction and hex bytes.
 */
package com.melnorel.libpcap.usblog

import com.melnorel.libpcap.Packet

import scala.collection.mutable.ArrayBuffer

trait Data {
  def number: String
  def time: String
  def bytes: Array[Byte]
  def formatBytes: String = bytes.map(Data.toHex).mkString(" ")
  def direction: String
  override def toString: String = {
    s"$number $time $direction  $formatBytes"
  }
}

object Data {
  def toHex(b:Byte): String = {
    val i: Int = b.toInt & 0xFF
    // Masking first avoids sign extension: byte -1 becomes 255, then "FF".
    f(i.toHexString,2,'0').toUpperCase()
  }

  def f(v:String, width:Int, ch:Char): String = {
    if (v.length>=width)
      v
    else
      ch.toString*(width-v.length) + v
  }

  def create(packets: Seq[Packet]): ArrayBuffer[Data] = {

    // With 150 packets the width is 3, so entry 7 prints as "007".
    val numberWidth: Int = packets.size.toString.length
    if (packets.isEmpty) return new ArrayBuffer[Data]()
    val startTime: Long = packets.head.time
    val endTime: Long = packets.last.time
    // Times become offsets from the first packet, zero-padded to the digit count of the
    // first-to-last span.
    val timeWidth: Int = (endTime - startTime).toString.length

    def fNumber(number:Int): String = f(number.toString,numberWidth,'0')
    def fTime(time:Long): String = f((time - startTime).toString,timeWidth,'0')

    val data = new ArrayBuffer[Data]()

    for ((packet,index) <- packets.zipWithIndex) {
      val usb = packet.usbPacket
      val number: String =         fNumber(index+1)
      val time: String = fTime(packet.time)
      (usb.function, usb.transfer)  match {
        //keep only packets with function 9 and transfer type 3
        case (9, 3) =>
          val inDirection: Boolean = (usb.endpoint & 0x80) == 0x80
          val d: Array[Byte] = usb.data
          val bytes: Array[Byte] =
            if (inDirection) {
              if (d.length < 2) {
                Array.empty
              } else if (d(0) == 0x01 && d(1) == 0x60) {
                //Normal data in, skip first two bytes
                d.drop(2)
              } else if (d(0) == 0x01 && d(1) == 0x70 && d.length == 2) {
                // A bare 01 70 prefix, or 01 70 00, yields no data.
                Array.empty
              } else if (d(0) == 0x01 && d(1) == 0x70 && d(2) == 0x00 && d.length == 3) {
                Array.empty
              } else {
                // An unknown prefix is reported but still stripped as if it were the normal one.
                println(s"$number: Strange IN prefix ${toHex(d(0))}, ${toHex(d(1))}")
                d.drop(2)
              }
            } else {
              d
            }
          //IN and OUT packets could be of zero length. We don't need them.
          if (bytes.nonEmpty) {
            if (inDirection) {
              data += InData(number, time, bytes)
            } else {
              data += OutData(number, time, bytes)
            }
          }
        case _ =>
      }
    }
    data
  }

  def compact(data:Seq[Data]): ArrayBuffer[Data] = {
    // last holds the run being merged; null means no run has started yet.
    var last: Data = null
    val data2 = new ArrayBuffer[Data]()
    //concatenate sequential IN and OUT packets
    data.foreach{d =>
      if (last==null) {
        last = d
      } else {
        (last, d) match {
          // Merged entries keep the number and time of the run's first entry.
          case (InData(n,t,b1),InData(_,_,b2)) =>
            last = InData(n, t, b1 ++ b2)
          case (OutData(n,t,b1),OutData(_,_,b2)) =>
            last = OutData(n,t,b1 ++ b2)
          // A direction change flushes the current run and opens a new one with d.
          case _ =>
            data2 += last
            last = d
        }
      }
    }
    // Flush the final run; skipped for empty input.
    if (last!=null) data2 += last
    data2
  }
}
