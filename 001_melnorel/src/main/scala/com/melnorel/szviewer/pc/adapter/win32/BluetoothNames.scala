/*
 * Builds a map from COM port name to a readable list of the Bluetooth devices bound to it, using
 * only the Windows registry. Four guarded passes fill two local maps: port to device ids, and
 * device id to names. The first and fourth passes add port links, and the last three add names.
 * Each device id is a BigInt address, so entries from different registry areas are joined by
 * numeric equality. A failure in any pass, key or value is swallowed by its Try, so that entry or
 * pass just adds nothing.
 */
package com.melnorel.szviewer.pc.adapter.win32

import com.melnorel.szviewer.common.util.{Bytes, Str}
import com.melnorel.szviewer.pc.general.GlobalLog._
import com.sun.jna.platform.win32.Advapi32Util

import scala.util.Try

object BluetoothNames {

  val legacyWidcommConnections = "Software\\Widcomm\\Connections"
  val servicePath = "SYSTEM\\CurrentControlSet\\services\\BTHPORT\\Parameters\\LocalServices\\{00001101-0000-1000-8000-00805f9b34fb}"
  val enumPath = """SYSTEM\CurrentControlSet\Enum\BTHENUM"""

  val zeroId = BigInt(0)

  val idStart = "{00001101-0000-1000-8000-00805f9b34fb}#"

  /**
   * Reads the parsed bytes as an unsigned number, so a high first byte never gives a negative id.
   * An id that can't be parsed, or one that is zero, gives None.
   */
  def stringToId(str: String): Option[BigInt] = Bytes.parseHexPairs(str) match {
    case Some(bytes) =>
      val id = BigInt(1,bytes)
      if (id != zeroId) Some(id)
      else None
    case None =>
      None
  }

  def all(): collection.mutable.Map[String, String] = {

    val portToIds = new collection.mutable.HashMap[String, collection.mutable.Set[BigInt]]

    // The outer Try leaves the map empty if enumPath can't be read. Each inner Try skips only the
    // one key whose values are missing.
    Try {
      Advapi32Util.registryGetKeys(Registry.localMachine, enumPath).filter(_.startsWith("{00001101-0000-1000-8000-00805f9b34fb}")).foreach {
        k =>
          Try{
            val kPath = enumPath + "\\" + k
            Advapi32Util.registryGetKeys(Registry.localMachine, kPath).foreach {
              sk =>
                Try {
                  val bp = kPath + "\\" + sk
                  val driver = Try(
                    Advapi32Util.registryGetStringValue(Registry.localMachine, bp, "Driver")
                  ).toOption

                  val p = bp + """\Device Parameters"""
                  val idString = Advapi32Util.registryGetStringValue(Registry.localMachine, p, "Bluetooth_UniqueID")

                  // Entries with no Driver value are ignored. After the idStart prefix, the hex
                  // text up to the first '_' is the device address.
                  if (idString.startsWith(idStart) && driver.isDefined) {
                    val s = idString.substring(idStart.length)
                    val id = stringToId(s.takeWhile(_ != '_'))
                    id match {
                      case Some(id) =>
                        // The port is upper-cased so it matches the "COM" + number keys added by
                        // the Widcomm pass.
                        val port = Advapi32Util.registryGetStringValue(Registry.localMachine, p, "PortName").toUpperCase
                        nl(s"Types: $port => $id")
                        // Sets absorb the same id being seen twice for one port.
                        portToIds.getOrElseUpdate(port, new collection.mutable.HashSet[BigInt]) += id
                      case _ =>
                        //unparsable or zero id
                    }
                  }
                }
            }
          }
      }
    }

    val idToNames = new collection.mutable.HashMap[BigInt, collection.mutable.Set[String]]

    Try {
      Advapi32Util.registryGetKeys(Registry.localMachine, servicePath).foreach {
        k =>
          Try {
            val p = servicePath + "\\" + k

            // Only services whose Enabled value is positive and whose ServiceName isn't blank give
            // a name.
            if (Advapi32Util.registryGetIntValue(Registry.localMachine, p, "Enabled") > 0) {
              val name = Advapi32Util.registryGetStringValue(Registry.localMachine, p, "ServiceName").trim

              if (name.nonEmpty) {
                val addr = Advapi32Util.registryGetBinaryValue(Registry.localMachine, p, "AssocBdAddr")
                // The bytes are reversed before conversion, so this stored address becomes the
                // same number as the hex-text ids of the other passes.
                val id = BigInt(1, addr.reverse)
                nl(s"Types: $id => `$name`")
                idToNames.getOrElseUpdate(id, new collection.mutable.HashSet[String]) += name
              }
            }
          }
      }
    }

    val devStart = "dev_"
    Try {
      Advapi32Util.registryGetKeys(Registry.localMachine, enumPath).filter(_.toLowerCase.startsWith(devStart)).foreach {
        k =>
          Try {
            val idString = k.substring(devStart.length)
            stringToId(idString) match {
              case Some(id) =>
                val sBase = enumPath + "\\" + k

                // Only subkeys ending in "_" plus the same hex text are taken as this device's
                // entries.
                Advapi32Util.registryGetKeys(Registry.localMachine, sBase)
                  .filter(_.endsWith("_" + idString))
                  .foreach {
                    s =>
                      Try {
                        val name = Advapi32Util.registryGetStringValue(Registry.localMachine, sBase + "\\" + s, "FriendlyName").trim
                        if (name.nonEmpty) {
                          nl(s"Types (8): $id => `$name`")
                          idToNames.getOrElseUpdate(id, new collection.mutable.HashSet[String]) += name
                        }
                      }
                  }
              case None =>
            }
          }
      }
    }

    Try {
      Advapi32Util.registryGetKeys(Registry.currentUser, legacyWidcommConnections).foreach {
        k =>
          val p = legacyWidcommConnections + "\\" + k

          // Here BDAddress is converted without reversal, and a zero address skips the whole
          // connection.
          Try(
            Advapi32Util.registryGetBinaryValue(Registry.currentUser, p, "BDAddress")
          ).toOption.map(BigInt(1, _)) match {
            case Some(bi) if bi != zeroId =>
              Try("COM" + Advapi32Util.registryGetIntValue(Registry.currentUser, p, "ComPortNumber")).toOption match {
                case Some(port) =>
                  nl(s"Types: L $port => $bi")

                  portToIds.getOrElseUpdate(port, new collection.mutable.HashSet[BigInt]) += bi
                case _ =>
              }

              Try(
                Advapi32Util.registryGetBinaryValue(Registry.currentUser, p, "BDName")
              ).toOption.map(bs => Str.fromAsciiPrintable(bs).trim) match {
                case Some(name) =>
                  nl(s"Types (L): $bi => `$name`")

                  idToNames.getOrElseUpdate(bi, new collection.mutable.HashSet[String]) += name
                case _ =>
              }
            case _ =>
          }
      }
    }

    // The result has one entry per port found in the first or Widcomm pass. Names are looked up by
    // id alone.
    portToIds.map { case (port, ids) =>
      val names = ids.flatMap {
        id =>
          val idName = Bytes.bytes({
            // A toByteArray result can start with a zero sign byte. Leading zeros are dropped and
            // the rest is left-padded to six bytes, so id 0x1A2B3C gives 00,00,00,1A,2B,3C,
            // written with ':' separators in lower case. Ids longer than six bytes are kept whole.
            val bs = id.toByteArray.dropWhile(_ == 0.toByte)

            if (bs.length < 6)
              Seq.fill[Byte](6 - bs.length)(0.toByte) ++ bs
            else
              bs
          }, ":").toLowerCase
          idToNames.get(id) match {
            // An id with no known name is shown as just its bracketed address.
            case None => Seq(s"[$idName]")
            case Some(set) =>
              set.map(x => s"$x [$idName]")
          }
      }

      (port, names.toSeq.sortBy(_.toLowerCase).mkString(", "))
    }
  }
}
