/*
 * Lists /dev entries whose names start with cu. and gives each one a readable label. A Bluetooth
 * name map and a USB name map are built first, both keyed by full device path. The directory
 * entries are then sorted with CompareHelper.smartCompare. A Bluetooth match takes priority, then
 * a usbserial- path takes its USB name or falls back to "USB Serial". Other ports get an empty
 * label.
 */
package com.melnorel.szviewer.pc.adapter.macos

import java.io.File

import com.melnorel.szviewer.common.util.CompareHelper
import com.melnorel.szviewer.pc.adapter.macos.util.{IOReg, SPBluetoothDataType}

import scala.collection.mutable
import scala.collection.mutable.ArrayBuffer

object PortList {
  val devPath = "/dev/"

  //port file usually starts with
  val cuFilePrefix = s"${devPath}cu."

  //«cu.usbserial-»Product«Serial/Location»
  val usbSerialPrefix = s"${cuFilePrefix}usbserial-"

  def listPortNames(): Seq[PortName] = {
    // Keys are prefixed so they match scanned paths directly, e.g. "Foo" becomes "/dev/cu.Foo"; a
    // missing mapping yields an empty map.
    val bluetoothMap = SPBluetoothDataType.obtainMacMapping() map {map =>
      val newMap = new mutable.HashMap[String, String]()
      for ((k, v) <- map) {
        val newKey:String = s"$cuFilePrefix$k"
        newMap(newKey) = v
      }
      newMap
    } getOrElse Map.empty[String, String]

    val usbMap = IOReg.obtainUSBDevices().map { infos =>
      val newMap = new mutable.HashMap[String, Option[String]]()

      // a device name seen twice is ambiguous, so it maps to None
      def add(dev:String, name:String):Unit = {
        if (newMap.contains(dev)) {
          newMap.update(dev, None)
        } else {
          newMap.update(dev, Some(name))
        }
      }

      for (info <- infos) {
        val name = info.name
        // Both cases are added; a serial with no letters produces the same key twice, which add
        // then turns into None.
        info.serialNumber foreach {serial =>
          add(s"$usbSerialPrefix${serial.toLowerCase}", name)
          add(s"$usbSerialPrefix${serial.toUpperCase}", name)
        }
        // Only 8-character locations ending in 0000 are used, cut to 4: "14100000" gives
        // "/dev/cu.usbserial-1410".
        info.location filter {loc =>
          loc.length == 8 && loc.endsWith("0000")
        } foreach {location =>
          val locationShort = location.take(4)
          add(s"$usbSerialPrefix${locationShort.toLowerCase}", name)
          add(s"$usbSerialPrefix${locationShort.toUpperCase}", name)
        }
      }

      newMap
    } getOrElse Map.empty[String, Option[String]]

    val devDir = new File(devPath)
    if (devDir.isDirectory) {
      val devs = new ArrayBuffer[String]
      // list() can return null, and wrapping it in Option skips that case.
      Option(devDir.list()).foreach {names =>
        for (n <- names) {
          val fullName = s"$devPath$n"
          if (fullName.startsWith(cuFilePrefix)) {
            devs += fullName
          }
        }
      }
      val ret = new ArrayBuffer[PortName]()
      devs.sortWith(CompareHelper.smartCompare) foreach { dev =>
        val infoString = bluetoothMap.get(dev) match {
          case Some(name) =>
            s"Bluetooth [${name.trim}]"
          case _ if dev.startsWith(usbSerialPrefix) =>
            // A missing or ambiguous key gives None, so the label falls back to "USB Serial".
            usbMap.getOrElse(dev, None).getOrElse("USB Serial")
          case _ =>
            ""
        }
        val info = infoString
        val infoHint = infoString
        ret += PortName(dev, None, info, infoHint)
      }
      ret
    } else {
      Seq.empty
    }
  }
}
