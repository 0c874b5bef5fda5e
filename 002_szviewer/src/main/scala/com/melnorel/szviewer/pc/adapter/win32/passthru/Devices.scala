/*
 * Builds the list of installed PassThru devices from the subkeys of
 * HKEY_LOCAL_MACHINE\SOFTWARE\PassThruSupport.04.04.
 */
package com.melnorel.szviewer.pc.adapter.win32.passthru

import com.sun.jna.platform.win32.{Advapi32Util, WinReg}

object Devices {
  def devices: Seq[DeviceInfo] = {
    val reg = WinReg.HKEY_LOCAL_MACHINE
    val path = "SOFTWARE\\PassThruSupport.04.04"
    def stringValue(name: String, key: String) = {
      try {
        Some(Advapi32Util.registryGetStringValue(reg, key, name))
      } catch {
        case e: Exception => None
      }
    }
    // Returns true only for an integer value above zero. A missing or unreadable value counts as
    // false.
    def supports(name: String, key: String): Boolean = {
      try {
        Advapi32Util.registryGetIntValue(reg, key, name) > 0
      } catch {
        case _: Exception => false
      }
    }
    try {
      Advapi32Util.registryGetKeys(reg, path).toSeq.flatMap {
        k =>
          val key = s"$path\\$k"
          stringValue("FunctionLibrary", key) match {
            // Subkeys with a missing or empty FunctionLibrary are skipped. For the rest, Name
            // falls back to the subkey name and Vendor to "Unknown".
            case Some(s) if s.nonEmpty =>
              val name = stringValue("Name", key).getOrElse(k)
              val vendor = stringValue("Vendor", key).getOrElse("Unknown")
              Some(new DeviceInfo(
                name = name,
                vendor = vendor,
                dllName = s,
                supportsCAN = supports("CAN", key),
                supportsISO15765 = supports("ISO15765", key),
                supportsISO14230 = supports("ISO14230", key)
              ))
            case _ => None
          }
      }
    } catch {
      // Any failure while listing the subkeys, such as the key being absent, yields an empty list
      // instead of an exception.
      case _: Throwable => Seq.empty
    }
  }

}
