/*
 * Builds a map from upper-cased COM port names to port types by reading the SERIALCOMM device map
 * under HKEY_LOCAL_MACHINE. Each device name found there is matched against the prefixes in
 * predefined. Ports whose device matches no prefix get no entry, but are still logged with "?".
 */
package com.melnorel.szviewer.pc.adapter.win32.util

import com.melnorel.szviewer.pc.general.GlobalLog
import com.sun.jna.platform.win32.Advapi32Util

import scala.collection.JavaConversions._

object PortTypes {
  def all(): scala.collection.mutable.Map[String, ComPortType] = {
    val portToType = scala.collection.mutable.HashMap.empty[String, ComPortType]

    try {
      // Each value name here is a device path, and its string data is the port name.
      for ((key, _) <- Advapi32Util.registryGetValues(Registry.localMachine, "HARDWARE\\DEVICEMAP\\SERIALCOMM")) {
        val comPort = Advapi32Util.registryGetStringValue(Registry.localMachine, "HARDWARE\\DEVICEMAP\\SERIALCOMM", key).toUpperCase

        // The match is case-sensitive, and exists stops at the first prefix that matches, so each
        // port gets at most one type.
        predefined.exists{
          case (prefix, t) =>
            val ex = key.startsWith(prefix)
            if (ex)
              portToType(comPort) = t
            ex
        }
        GlobalLog.nl("Types: " + comPort + " as " + key + " " + portToType.get(comPort).map(_.title.eng).getOrElse("?"))
      }
    } catch {
      // Any registry failure ends the scan silently, and ports mapped before it are still
      // returned.
      case _: Throwable =>
    }
    portToType
  }

  // Prefixes of the device names under HARDWARE\DEVICEMAP\SERIALCOMM
  val predefined: Map[String, ComPortType] =
    Map(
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
}
