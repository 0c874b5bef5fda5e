/*
 * Logs multimeter readings to CSV: DMM runs a UT61E reader on its own thread and hands each
 * Measure to VoltageLog, which writes milliseconds since construction and the value.
 * CurrentVoltageLog pairs the latest voltage with each current reading and writes no row until a
 * voltage has arrived.
 */
package com.melnorel.dmm

import java.io.{File, FileOutputStream, OutputStreamWriter}

object DMM extends App {

  val file = new File("t:\\log.csv")
  val v = new VoltageLog(file)

  /**
   * Runs reader.start on a new thread, so the App body finishes while readings keep arriving
   * through onValue.
   */
  def startReader(reader: Reader, onValue: Measure => Unit): Unit = {
    new Thread(new Runnable {
      override def run(): Unit = reader.start(onValue)
    }).start()
  }

  startReader(new UT61E("COM49"), v.voltageData)

}

final class CurrentVoltageLog(file: File) {
  val outWriter = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")
  outWriter.write(s"Time, Voltage, Current\r\n")
  val t: Long = System.currentTimeMillis()
  @volatile var voltage: BigDecimal = null
  var counter = 0
  def voltageData(measure: Measure): Unit = {
    voltage = measure.value
  }
  def currentData(measure: Measure): Unit = {
    // Reads the volatile field once, so the null check and the written voltage are the same value
    // even if voltageData replaces it meanwhile.
    val v = voltage
    if(v != null) {
      outWriter.write(s"${measure.time - t}")
      outWriter.write(", ")
      outWriter.write(s"${v.toString()}")
      outWriter.write(", ")
      outWriter.write(s"${measure.value.toString()}")
      outWriter.write("\r\n")
      counter+=1
      if(counter % 10 == 0) {
        outWriter.flush()
        println(s"$v ${measure.value.toString()}")
      }
    }
  }
}

final class VoltageLog(file: File) {
  val outWriter = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")
  outWriter.write(s"Time, Voltage\r\n")
  val t: Long = System.currentTimeMillis()
  var counter = 0
  def voltageData(measure: Measure): Unit = {
      outWriter.write(s"${measure.time - t}")
      outWriter.write(", ")
      outWriter.write(s"${measure.value.toString()}")
      outWriter.write("\r\n")
      counter+=1
      // Flushes and echoes every tenth row, so up to nine rows can sit unflushed in the writer.
      if(counter % 10 == 0) {
        outWriter.flush()
        println(s"${measure.value.toString()}")
      }
  }
}
