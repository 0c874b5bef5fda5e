/*
 * Copies a CSV log to a second file, trimming every field and rejoining fields with ", " and a
 * line feed; the first line passes through unconverted.
 */
package com.melnorel.dmm

import java.io.{File, FileOutputStream, OutputStreamWriter}

import scala.io.Source
import scala.util.Try

object ConvertCSV extends App {
  val in = new File("t:\\china-500ma-log.csv")
  val out = new File("t:\\china-500ma-log-conv.csv")

  val outFile = new OutputStreamWriter(new FileOutputStream(out), "UTF-8")

  def readLine(str:String):Array[String] = {
    val a = str.split(',')
    for(i <- a.indices) {
      a(i) = a(i).trim
    }
    a
  }

  var first=true
  Source.fromFile(in,"UTF-8").getLines().foreach{l=>
    val r = readLine(l)
    if(first) {
      first = false
    } else {
      // Only a first field that parses as Long is rescaled: 3614943 gives (3600000/1000/60/60)*500
      // = 500.0, and other rows are left unchanged.
      Try(r(0).toLong).foreach{v=>
        r(0) = (((v - 14943L)/1000.0/60/60)*500).toString
      }
    }
    outFile.write(r.mkString(", "))
    outFile.write(10)
  }


  outFile.close()
}
