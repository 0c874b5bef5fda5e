/*
 * Logs GPS speed to a CSV file using two threads that share `queue` under its own monitor. The
 * reader thread runs `PortReader.work`, whose callback `process` enqueues each line and wakes the
 * main thread. `loop` dequeues one line at a time and checks it with `Msg.parse`. It prints the
 * decoded sentence, or the raw message, and appends a row for each `SpeedNmea`.
 */
package com.melnorel.gps

import java.io.{FileOutputStream, OutputStreamWriter}

object GPSLog extends App {
  
  val queue = new scala.collection.mutable.Queue[String]()
  
  def process(line:String):Unit = {
    queue.synchronized {
      queue.enqueue(line)
      queue.notify()
    }
  }
  
  val portName = "COM38"

  val portReader = new PortReader(portName,process)
  // Configure NMEA sentence output and update rate
  portReader.send("PMTK314,0,1,0,0,10,0,0,0,0,0,0,0,0,0,0,0,0,0,0")
  portReader.send("PMTK220,200")
  
  val readThread = new Thread {
    override def run(): Unit = {
      portReader.work()
    }
  }
  readThread.start()

  val outWriter = new OutputStreamWriter(new FileOutputStream("c:\\0\\gps-speed.csv"),"UTF-8")
  outWriter.write("Time,Speed\r\n")

  def loop():Unit = {
    while (true) {
      val msgOpt = queue.synchronized {
        // The `while` loop, rather than an `if`, re-checks emptiness after every wakeup, so
        // `dequeue` never runs on an empty queue.
        while (queue.isEmpty) {
          queue.wait()
        }
        Msg.parse(queue.dequeue())
      }

      msgOpt.foreach(msg => {
        val nmea = Nmea.parse(msg)
        nmea match {
          case Some(x) => println(x)
          case None => println(msg)
        }

        nmea match {
          case Some(x:SpeedNmea) =>
            outWriter.write(x.ms+","+x.speedKmH+"\r\n")
            // Flushing per row keeps the file current, since `loop` never returns to close it.
            outWriter.flush()
          case _ =>
        }
      })
    }
  }

  loop()
}
