/*
 * Keeps a registry mapping UDS trouble codes in "B1007-01" form to descriptive text. The string
 * entries at the end of the object run when the object is first used; each is checked by verify
 * and stored in map through the implicit as syntax. get returns the stored entry, or an "Unknown
 * code" entry in two languages for anything not registered.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.code

import com.melnorel.szviewer.common.lang.LangString

import scala.collection.mutable

case class CodeTextUDS(code:String,info:LangString)

object CodeTextUDS{
  val map = new mutable.HashMap[String,CodeTextUDS]

  /**
   * Lookup is exact and case-sensitive, so "b1007-01" falls back to the unknown entry.
   */
  def get(code:String):CodeTextUDS = map.getOrElse(code,CodeTextUDS(
    code,
    LangString("Unknown code","Неизвестная ошибка")
  ))

  val groups= Set('B','P','U','C')
  val digit0_4= Set('0','1','2','3')
  val hex = Set('0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F')

  // Expected format: group letter, digit 0-3, three hex digits, '-', two hex digits (e.g. "B1007-01")
  def verify(code:String): Unit ={
    // This local assert shadows Predef.assert, so each failed check throws a RuntimeException
    // naming the whole code.
    def assert(b:Boolean): Unit =
      if(!b) sys.error("Wrong code \""+code+"\"")

    assert(code.length==8)
    assert(groups.contains(code(0)))
    assert(digit0_4.contains(code(1)))
    // Only uppercase hex letters pass, so "B106c-1B" is rejected.
    assert(hex.contains(code(2)))
    assert(hex.contains(code(3)))
    assert(hex.contains(code(4)))
    assert(code(5)=='-')
    assert(hex.contains(code(6)))
    assert(hex.contains(code(7)))
  }

  implicit class Pre(code:String){
    def as(eng:String): Unit ={
      verify(code)
      // Registering the same code again overwrites the earlier text.
      map(code) = CodeTextUDS(code, LangString(eng))
    }
  }

  "B1007-01".as("\"Passenger Air Bag OFF\" Indicator Light Circuit")
  "B1008-01".as("\"Passenger Air Bag ON\" Indicator Light Circuit")
  "B1060-1B".as("Driver Air Bag (1st Stage) Circuit High Resistance")
  "B1062-14".as("Passenger Air Bat (1st Stage) Circuit Shorted to Ground")
  "B1062-1B".as("Passenger Air Bag (1st Stage) Circuit High Resistance")
  "B1064-1B".as("Driver Seat Belt Pretensioner Circuit High Resistance")
  "B1065-1A".as("Passenger Seat Belt Pretensioner Circuit Low Resistance")
  "B1065-1B".as("Passenger Seat Belt Pretensioner Circuit High Resistance")
  "B1068-14".as("Side Air Bag Circuit Shorted to Ground (Driver Side)")
  "B1068-1B".as("Side Air Bag Circuit High Resistance (Driver Side)")
  "B106C-1B".as("Curtain Air Bag Circuit High Resistance (Driver Side)")
  "B1032-00".as("Front Air Deployment Record")
  "B1033-00".as("Side Air Bag Deployment Record (Driver Side)")
  "B1035-00".as("Seat Belt Pretensioner Activation Record")
  "B1036-00".as("Curtain Air Bag Deployment Record (Driver Side)")
  "B1090-15".as("Driver Forward Impact Sensor Circuit Open")

}
