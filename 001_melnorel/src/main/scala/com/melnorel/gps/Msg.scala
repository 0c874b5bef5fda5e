package com.melnorel.gps

import java.nio.charset.Charset

import scala.util.Try

object Msg {
  val charset = Charset.forName("ASCII")

  def parse(l:String):Option[Msg] = {
    val line = if (l.endsWith("\r\n")) l.dropRight(2) else l
    val len = line.length
    // Requires exactly two characters after '*'. "$*00" passes this test, but its empty body makes
    // checksum throw, and Try turns that into None.
    if(len>=4 && line(0)=='$' && line(len-3)=='*') {
      Try {
        val msg = Msg(line.substring(1,len-3))
        val ck = line.substring(len-2)
        // Checksum is uppercase hex, so a lowercase one is rejected.
        if(ck != msg.checksum) {
          sys.error("Invalid checksum")
        }
        msg
      }.toOption
    } else {
      None
    }
  }
}

final case class Msg(msg:String) {
  def checksum = {
    // The checksum field consists of a "*" and two hex digits representing an 8 bit exclusive OR of all characters between, but not including, the "$" and "*".
    val bytes = msg.getBytes(Msg.charset)
    // Example: "AB" gives 0x41^0x42 = 0x03, printed as "03".
    val checksum = bytes.reduce((b1, b2) => (b1 ^ b2).toByte)
    f"${checksum}%02X"
  }
  
  def toLine = ("$"+msg+"*"+checksum+"\r\n").getBytes(Msg.charset)
  
  /**
   * Keeps empty fields: "a,,b," gives a, "", b, "".
   */
  def split():Seq[String] = {
    val ret = collection.mutable.ArrayBuffer[String]()
    def next(i:Int):Unit = {
      msg.indexOf(',',i) match {
        case -1 => ret += msg.substring(i)
        case x =>
          ret += msg.substring(i,x)
          next(x+1)
      }
    }
    next(0)
    ret
  }
}
