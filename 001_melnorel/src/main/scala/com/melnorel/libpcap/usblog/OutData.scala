/*
 * Log entry built from OUT endpoint data, labelled "OUT" in printed lines.
 */
package com.melnorel.libpcap.usblog

case class OutData(number:String, time:String, bytes:Array[Byte]) extends Data {
  override def direction: String = "OUT"
}
