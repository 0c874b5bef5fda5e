/*
 * Lists USB registry entries by running ioreg on the IOUSB plane in archive form. The XML output
 * goes through PList.parse, and the dictionary tree is walked depth-first into IORegInfo records.
 * A launch failure, a parse failure or a nonzero exit code each yields None.
 */
package com.melnorel.szviewer.pc.adapter.macos.util

import scala.collection.mutable.ArrayBuffer

object IOReg {
  def extractInfo(entity: PListEntity): Option[IndexedSeq[IORegInfo]] = {
    val ret = ArrayBuffer[IORegInfo]()

    def process(e: PListEntity): Unit = {
      e match {
        case dict: PListDict =>
          // The product string takes precedence over the registry entry name. A dictionary with
          // neither is skipped, but its children are still searched.
          val name = dict.string("kUSBProductString").orElse(dict.string("IORegistryEntryName"))
          if (name.nonEmpty) {
            ret += IORegInfo(
              name = name.get,
              serialNumber = dict.string("kUSBSerialNumberString").map(_.toLowerCase),
              location = dict.string("IORegistryEntryLocation").orElse {
                // Without a location string, the numeric locationID is truncated to Int and
                // rendered as lowercase hex; for example, 337641472 becomes "14200000".
                dict.integer("locationID").map(_.toInt.toHexString.toLowerCase)
              }
            )
          }
          dict.map.get("IORegistryEntryChildren") match {
            case Some(arr:PListArray) =>
              arr.entities.foreach(process)
            case _ =>
          }
        case _ =>
      }
    }
    process(entity)
    Some(ret)
  }

  val args = Array("ioreg","-p","IOUSB","-l","-a")

  def obtainUSBDevices():Option[IndexedSeq[IORegInfo]] = {
    try {
      val p = Runtime.getRuntime.exec(args)
      val ret = PList.parse(p.getInputStream) match {
        case Some(x) => extractInfo(x)
        case _       => None
      }
      p.waitFor()
      if (p.exitValue() != 0) None else ret
    } catch {
      case _:Throwable => None
    }
  }
}
