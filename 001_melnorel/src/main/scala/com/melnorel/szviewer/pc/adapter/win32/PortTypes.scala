/*
 * Classifies Windows COM ports by reading the SERIALCOMM registry key and matching each value
 * name, a kernel device name, against a fixed table of prefixes. The result maps upper-cased port
 * names to a kind that gives a two-language title. Ports whose device name matches no prefix are
 * left out. If the registry read throws, the map holds what was collected up to that point.
 */
package com.melnorel.szviewer.pc.adapter.win32

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.pc.general.GlobalLog
import com.sun.jna.platform.win32.Advapi32Util

import scala.collection.mutable.{Map => MMap}
import scala.collection.mutable
import Advapi32Util._

sealed trait ComPortType{
  def title: LangString
}

object PortTypes {
  // Registry value name prefixes from SERIALCOMM mapped to port kinds
  val predefined = Map[String, ComPortType](
    "\\Device\\Serial" -> new SerialType("Serial port", "Последовательный порт"),
    "\\Device\\VCP" -> new SerialType("Serial port (VCP)", "Последовательный порт (VCP)"),
    "\\Device\\com0com" -> new SerialType("Null-modem emulator", "Эмулятор нуль-модема"),
    "\\Device\\USBSER" -> new SerialType("Serial port (USB)", "Последовательный порт (USB)"),
    "\\Device\\slabser" -> new SerialType("Silicon Labs USB"),
    "\\Device\\QCUSB_COM" -> new SerialType("Qualcomm USB"),
    "\\Device\\ProlificSerial" -> new SerialType("Prolific USB"),
    "\\Device\\Bt" -> BluetoothType,
    "\\Device\\ssudmdm" -> new Modem("Samsung"),
    "\\Device\\sscdmdm" -> new Modem("Samsung"),
    "Winachsf" -> new Modem("Conexant")
  )
  /**
   * Each call rereads the registry into a new map; for example, value name "\Device\Serial0" with
   * data "com1" yields "COM1" mapped to the plain serial kind.
   */
  def all(): MMap[String, ComPortType] = {
    import scala.collection.JavaConversions._
    val portToType = new mutable.HashMap[String, ComPortType]()
    val path = "HARDWARE\\DEVICEMAP\\SERIALCOMM"
    try {
      registryGetValues(Registry.localMachine, path) foreach {
        case (name, _) =>
          val comPort = registryGetStringValue(Registry.localMachine, path, name).toUpperCase
          // The search stops at the first prefix that matches, so a name matching several prefixes
          // gets whichever one the map yields first.
          predefined exists {
            case (prefix, t) =>
              val ex = name.startsWith(prefix)
              if (ex) portToType(comPort) = t
              ex
          }
          // A port with no matching kind is logged with "?" as its title.
          GlobalLog.nl(s"Types: $comPort as $name ${portToType.get(comPort).fold("?"){_.title.eng}}")
      }
    }catch {
      case e: Exception =>
    }

    portToType
  }
}

final class SerialType(val titleEng: String, val titleRus: String) extends ComPortType {
  /**
   * Uses one text for both the English and Russian titles.
   */
  def this(title: String) = this(title, title)
  val title = LangString(titleEng, titleRus)
}

object BluetoothType extends ComPortType {
  val title = LangString("Bluetooth")
}

final class Modem(name: String) extends ComPortType {
  def title: LangString = LangString(s"$name modem", s"Модем $name")
}
