/*
 * Collects display lines of the form "title: value" and silently drops entries whose value is
 * empty or absent.
 */
package com.melnorel.szviewer.common.id.info

import com.melnorel.szviewer.common.lang.{LangString, Infos}

import scala.collection.mutable.ArrayBuffer

final class InfoLines {
  val lines = ArrayBuffer[LangString]()

  def add(title: LangString, value: String): Unit = {
    if (value.nonEmpty) {
      lines += title + ": " + value
    }
  }

  def add(title: LangString, value: Option[String]): Unit = {
    if(value.nonEmpty) {
      add(title,value.get)
    }
  }

  def add(line: LangString): Unit = lines += line

  def addVIN(vin:String):Unit = {
    val line =
      // The label is chosen from the value's shape, in this order: empty, then a hyphen, then
      // length 17. For example, a 17-character value with a hyphen is labelled as a frame number,
      // and a 10-character value is labelled as a vehicle.
      if(vin.isEmpty) Infos.vin + ": -"
      else if(vin.contains('-')) Infos.frameNo + (": " + vin)
      else if(vin.length == 17) Infos.vin + (": " + vin)
      else Infos.vehicle + (": " + vin)
    add(line)
  }

}
