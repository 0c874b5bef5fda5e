/*
 * Log entry built from IN endpoint data; its label is padded to three characters.
 */
package com.melnorel.libpcap.usblog

case class InData(number:String, time:String, bytes:Array[Byte]) extends Data {
  override def direction: String = " IN"
}
