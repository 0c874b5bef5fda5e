/*
 * Converts two raw DTC bytes to a five-character code and back: the top two bits of the first byte
 * pick the letter, and the remaining bits give four hex digits.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.code

object DTCCode {
  val group=Array("P","C","B","U")
  def toString(b1:Byte,b2:Byte):String = {
    val c1 = b1 & 0xFF
    val c2 = b2 & 0xFF
    // For bytes 0x90, 0x07: 0x90>>6 is 2, giving "B", then the digits 1, 0, 0, 7, so "B1007".
    val res = group((c1>>6)&3)+((c1>>4)&3).toHexString+(c1&0xF).toHexString+((c2>>4)&0xF).toHexString+(c2&0xF).toHexString
    res.toUpperCase
  }
  def fromString(str:String):(Byte,Byte) = {
    require(str.length==5,"Wrong code "+str)
    def hex(i:Int) = Integer.parseInt(str(i).toString, 16)
    val g1 = group.indexOf(str(0).toString)
    require(g1 != -1,"Wrong prefix char "+str(0))
    val b1 = (g1 << 6) | (hex(1) << 4) | hex(2)
    val b2 = (hex(3) << 4) | hex(4)
    (b1.toByte,b2.toByte)
  }
}
