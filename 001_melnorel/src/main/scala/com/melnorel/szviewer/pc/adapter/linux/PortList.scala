/*
 * Lists serial port device files under /dev and labels each by kind. listPortNames reads /dev once
 * and sorts each name into a group by fixed path prefixes, plus prefixes read from
 * /proc/tty/drivers. It builds a PortName for each kept device, with the same text in both label
 * fields. USB and ACM entries get extra details from UDevAdm, and rfcomm entries get their bound
 * address from the output of the rfcomm command. Errors while reading the drivers file or running
 * rfcomm are swallowed, which leaves fewer prefixes or labels without addresses.
 */
package com.melnorel.szviewer.pc.adapter.linux

import java.io.File

import com.melnorel.szviewer.pc.adapter.linux.util.UDevAdm

import scala.collection.mutable
import scala.collection.mutable.ArrayBuffer

object PortList {
   /**
    * Prefixes are compared with full paths built as devPath plus the entry name, so each prefix
    * must start with devPath.
    */
   val devPath = "/dev/"
   val devRfcomm = "/dev/rfcomm"
   val devSerial = "/dev/ttyS"
   val devUSB = "/dev/ttyUSB"
   val devACM = "/dev/ttyACM"

   /**
    * Returns the ports with their labels: driver-derived ports first in directory order, then
    * sorted ttyS, ACM, USB, and Bluetooth last.
    */
   def listPortNames():Seq[PortName] = {
      val devDir = new File(devPath)
      if (devDir.isDirectory) {
         // TODO: maybe /sys/devices/platform/serial8250 directory will be helpful to determine available ports
         val otherPrefixes = prefixesFromDrivers()
         val names = devDir.list()
         val otherDevs = new ArrayBuffer[String]()
         val rfcommDevs = new ArrayBuffer[String]()
         val usbDevs = new ArrayBuffer[String]()
         val serialDevs = new ArrayBuffer[String]()
         val acmDevs = new ArrayBuffer[String]()

         // File.list gives null on an I/O error, and then every group stays empty and the result
         // is empty.
         if (names != null)
            names.foreach{n =>
               val fullName = s"$devPath$n"
               // A name goes into the first group whose prefix matches, so a driver prefix equal
               // to /dev/ttyS is taken by the serial group. Names that match nothing are dropped.
               if (fullName.startsWith(devRfcomm)) {
                  rfcommDevs += fullName
               }else if (fullName.startsWith(devUSB)) {
                  usbDevs += fullName
               }else if (fullName.startsWith(devSerial)) {
                  serialDevs += fullName
               }else if (fullName.startsWith(devACM)) {
                  acmDevs += fullName
               }else if (otherPrefixes.exists(p => fullName.startsWith(p))) {
                  otherDevs += fullName
               }
            }

         val ret = new ArrayBuffer[PortName]()
         // Driver-derived devices keep the order File.list gave. The other groups sort as strings,
         // so ttyS10 comes before ttyS2.
         otherDevs.foreach(n => ret += PortName(n, None, "Serial [other]", "Serial [other]"))
         serialDevs.sorted.foreach(n => ret += PortName(n, None, "Serial", "Serial"))
         acmDevs.sorted.foreach(n => ret += usbPortName(n, "Serial [ACM]"))
         usbDevs.sorted.foreach(n => ret += usbPortName(n, "Serial [USB]"))

         if (rfcommDevs.nonEmpty) {
            // device -> bound address, as reported by "rfcomm -a"
            val map = new mutable.HashMap[String, String]()
            try {
              val p = Runtime.getRuntime.exec(Array("rfcomm","-a"))
              val src = scala.io.Source.fromInputStream(p.getInputStream,"ASCII")
              try {
                 for (line <- src.getLines()) {
                   // Example: the line "rfcomm0: AA:BB:CC:DD:EE:FF channel 1" gives the key
                   // /dev/rfcomm0 and the second token as its address.
                   val parts = line.split(" +")
                   if (parts.size >= 2) {
                      val d = parts(0)
                      val d1 = if (d.endsWith(":")) d.dropRight(1) else d
                      val dev = "/dev/" + d1
                      val mac = parts(1).trim
                      map(dev) = mac
                   }
                 }
                src.close()
                p.waitFor()
              }catch {
                 case _:Throwable => src.close()
              }
            }catch {
               // If the process fails to start or the output fails to parse, the map is empty or
               // partial, and those devices get a plain "Bluetooth" label.
               case _:Throwable =>
            }
            rfcommDevs.sorted.foreach{n =>
               val mac = if (map.contains(n)) " [" + map(n) + ']' else ""
               ret += PortName(n, None, "Bluetooth" + mac, "Bluetooth" + mac)
            }
         }
         ret
      }else {
         Seq.empty
      }
   }

   /**
    * USB devices get their serial number and model from udev, when udevadm knows them.
    */
   private def usbPortName(name: String, label: String): PortName = {
      val props = UDevAdm.getPropertiesForFullPath(name)
      // Example: the label "Serial [USB]" with ID_MODEL "Foo" becomes "Serial [USB] Foo".
      // ID_SERIAL_SHORT fills the optional field and is None when udev lacks it.
      val info = props.get("ID_MODEL").fold(label)(model => s"$label $model")
      PortName(name, props.get("ID_SERIAL_SHORT"), info, info)
   }

   // device name prefixes of serial drivers listed in /proc/tty/drivers
   private def prefixesFromDrivers():Seq[String] = {
      try {
         val src = scala.io.Source.fromFile(new File("/proc/tty/drivers"),"ASCII")
         try {
            val ret = new ArrayBuffer[String]()
            for (line <- src.getLines()) {
               val parts = line.split(" +")
               // Only lines with exactly five space-separated fields whose fifth field is "serial"
               // count. The second field is the device path prefix.
               if (parts.size == 5 && parts(4) == "serial" && parts(1).startsWith("/dev/")) {
                  ret += parts(1)
               }
            }
            src.close()
            ret
         }catch {
            case _:Throwable =>
               src.close()
               Seq.empty
         }
      }catch {
         // If /proc/tty/drivers can't be read, there are no extra prefixes, so only the fixed ones
         // apply.
         case _:Throwable =>
            Seq.empty
      }
   }
}
