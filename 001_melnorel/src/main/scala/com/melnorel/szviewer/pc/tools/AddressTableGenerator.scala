package com.melnorel.szviewer.pc.tools

import com.melnorel.szviewer.common.address.{Address, AddressGroups, AllAddresses}
import com.melnorel.szviewer.common.address.can.{CANAddress, UDSCANAddress}
import com.melnorel.szviewer.common.address.kline.{FastInitKWPAddress, FiveBaudKWPAddress}

import scala.collection.mutable

/**
  * Tool to generate an HTML table of the supported ECU addresses
  */
object AddressTableGenerator {

  def generate(androidOnly: Boolean): String = {
    class Info(val comment:String) {
      var klineFastInit = false
      var kline5Baud = false
      var can = false
      var uds = false
    }

    val androidSet = AddressGroups.allGroup.toSet

    val addresses = new mutable.ArrayBuffer[String]()
    val types = new mutable.HashMap[String,Info]

    for {
      addr <- AllAddresses.addresses
      // With androidOnly false every address passes; otherwise only members of allGroup are kept.
      if !androidOnly || androidSet(addr)
    } {
      val title = addr.shortTitle
      // Duplicate titles share one Info: the block runs only for a new title, so addresses keeps
      // first-seen order and the comment comes from the first address with that title.
      val info = types.getOrElseUpdate(
        title, {
          addresses += title
          new Info(addr.shortComment.eng)
        }
      )
      addr match {
        case x: FastInitKWPAddress =>
          info.klineFastInit = true
        case x: FiveBaudKWPAddress =>
          info.kline5Baud = true
        case x: UDSCANAddress =>
          info.uds = true
        case x: CANAddress =>
          info.can = true
      }

    }

    val sb = new StringBuilder
    sb.append("<table border=\"1\">\n")
    sb.append("<thead><tr><th>Module</th><th>K-Line (fast init)</th><th>K-Line (5Baud init)</th><th>CAN</th><th>CAN-UDS</th><th>Comment</th></tr></thead>\n")
    // An unset flag gives a cell holding &nbsp; so the cell is not empty.
    def plus(b:Boolean) = if (b) "<td align=\"center\"><b>+</b></td>" else "<td>&nbsp;</td>"

    for (addr <- addresses) {
      val info = types(addr)
      sb.append(s"<tr><td>$addr</td>${plus(info.klineFastInit)}${plus(info.kline5Baud)}${plus(info.can)}${plus(info.uds)}<td>${info.comment}</td></tr>\n")
    }

    sb.append("</table>")
    sb.toString
  }

  def out() = {
    println("<p>SZ Viewer W1 (for Windows)</p>")
    println(generate(androidOnly = false))
    println("<p>SZ Viewer A1 (for Android)</p>")
    println(generate(androidOnly = true))
  }
}
