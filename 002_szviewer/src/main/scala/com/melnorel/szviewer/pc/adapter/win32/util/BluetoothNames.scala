/*
 * Builds a map from serial port name to a readable list of Bluetooth devices by reading the
 * Windows registry through JNA. Four independent scans fill two shared tables. One table links
 * ports to device addresses, from BTHENUM serial entries and legacy Widcomm connections. The other
 * links addresses to names, from enabled local serial services, BTHENUM device FriendlyName values
 * and Widcomm BDName values. Each scan swallows its own failures, so an unreadable source only
 * leaves its entries out, and the tables are then joined by address into "name [address]" strings
 * per port.
 */
package com.melnorel.szviewer.pc.adapter.win32.util

import com.melnorel.szviewer.common.util.{Bytes, Str}
import com.melnorel.szviewer.pc.general.GlobalLog
import com.sun.jna.platform.win32.Advapi32Util
import com.sun.jna.platform.win32.Advapi32Util.registryGetKeys

import scala.collection.mutable
import scala.util.Try

object BluetoothNames {
  final val legacyWidcommConnections = "Software\\Widcomm\\Connections"
  final val servicePath = "SYSTEM\\CurrentControlSet\\services\\BTHPORT\\Parameters\\LocalServices\\{00001101-0000-1000-8000-00805f9b34fb}"
  final val enumPath = "SYSTEM\\CurrentControlSet\\Enum\\BTHENUM"
  final val zeroId = BigInt(0)
  final val idStart = "{00001101-0000-1000-8000-00805f9b34fb}#"

  /**
   * Reads the hex pairs as one unsigned big-endian number; unparseable text and a zero result both
   * give None, so such entries are never recorded.
   */
  def stringToId(str: String): Option[BigInt] = {
    Bytes.parseHexPairs(str).map(BigInt(1, _)).filter(_ != zeroId)
  }

  def all(): mutable.Map[String, String] = {
    import Registry._

    val portToIds = new mutable.HashMap[String, mutable.Set[BigInt]]()
    val idToNames = new mutable.HashMap[BigInt, mutable.Set[String]]()

    try {
      for {
        k <- registryGetKeys(localMachine, enumPath)
        if k.startsWith("{00001101-0000-1000-8000-00805f9b34fb}")
      } {
        // The outer Try drops a whole matching key on failure, the inner one only a single subkey,
        // so a subkey lacking Device Parameters is skipped while its siblings are still read.
        Try {
          val kPath = s"$enumPath\\$k"
          for (sk <- registryGetKeys(localMachine, kPath)) {
            Try {
              val bp = s"$kPath\\$sk"
              val driver = Try(Advapi32Util.registryGetStringValue(localMachine, bp, "Driver")).toOption
              val p = bp + "\\Device Parameters"
              val idString = Advapi32Util.registryGetStringValue(localMachine, p, "Bluetooth_UniqueID")

              // Entries without a Driver value are ignored even when their unique ID matches.
              if (idString.startsWith(idStart) && driver.isDefined) {
                val s = idString.substring(idStart.length)
                // For a value of the prefix followed by "001122334455_C00000000", only
                // "001122334455" before the first underscore becomes the id.
                stringToId(s.takeWhile(_ != '_')) match {
                  case None =>
                  case Some(x) =>
                    // Upper-cased so that a port found here and the same port built as COM plus a
                    // number in the Widcomm scan land under one key.
                    val port = Advapi32Util.registryGetStringValue(localMachine, p, "PortName").toUpperCase
                    GlobalLog.nl(s"Types: $port => $x")
                    portToIds.getOrElseUpdate(port, new mutable.HashSet[BigInt]()) += x
                }
              }
            }
          }
        }
      }
    } catch {
      case _: Throwable =>
    }

    try {
      for (k <- registryGetKeys(localMachine, servicePath)) {
        Try {
          val p = servicePath + "\\" + k
          if (Advapi32Util.registryGetIntValue(localMachine, p, "Enabled") > 0) {
            val name = Advapi32Util.registryGetStringValue(localMachine, p, "ServiceName").trim
            if (name.nonEmpty) {
              val addr = Advapi32Util.registryGetBinaryValue(localMachine, p, "AssocBdAddr")
              // Reversed before the unsigned read, so stored bytes 66 55 44 33 22 11 give the id
              // 0x112233445566, the same value parsing the text "112233445566" yields.
              val id = BigInt(1, addr.reverse)
              GlobalLog.nl(s"Types: $id => `$name`")
              idToNames.getOrElseUpdate(id, new mutable.HashSet[String]()) += name
            }
          }
        }
      }
    } catch {
      case _: Throwable =>
    }

    try {
      for {
        k <- registryGetKeys(localMachine, enumPath)
        if k.toLowerCase.startsWith("dev_")
      } {
        Try {
          val idString = k.substring("dev_".length)
          stringToId(idString) match {
            case None =>
            case Some(x) =>
              val sBase = enumPath + "\\" + k
              for {
                s <- registryGetKeys(localMachine, sBase)
                // Only subkeys whose names end in an underscore plus the text after the dev_
                // prefix supply a FriendlyName for this id.
                if s.endsWith("_" + idString)
              } {
                Try {
                  val name = Advapi32Util.registryGetStringValue(localMachine, sBase + "\\" + s, "FriendlyName").trim
                  if (name.nonEmpty) {
                    GlobalLog.nl(s"Types (8): $x => `$name`")
                    idToNames.getOrElseUpdate(x, new mutable.HashSet[String]()) += name
                  }
                }
              }
          }
        }
      }
    } catch {
      case _: Throwable =>
    }

    try {
      for (k <- registryGetKeys(currentUser, legacyWidcommConnections)) {
        val p = legacyWidcommConnections + "\\" + k

        Try {
          Advapi32Util.registryGetBinaryValue(currentUser, p, "BDAddress")
        }.toOption.map(BigInt(1, _)) match {
          // A missing or zero address skips the connection entirely, port and name alike.
          case Some(bi) if bi != zeroId =>

            (for {
              port <- Try {
                "COM" + Advapi32Util.registryGetIntValue(currentUser, p, "ComPortNumber")
              }.toOption
            } yield {
              GlobalLog.nl(s"Types: L $port => " + bi)
              portToIds.getOrElseUpdate(port, new mutable.HashSet[BigInt]()) += bi
              true
            }).getOrElse(Unit)

            (for {
              name <- Try {
                Advapi32Util.registryGetBinaryValue(currentUser, p, "BDName")
              }.toOption.map(bs => Str.fromAsciiPrintable(bs).trim)
            } yield {
              GlobalLog.nl(s"Types (L): $bi => `$name`")
              idToNames.getOrElseUpdate(bi, new mutable.HashSet[String]()) += name
              true
            }).getOrElse(Unit)
          case _ =>
        }
      }
    } catch {
      case _: Throwable =>
    }

    // Address padded to 6 bytes, shown as lower-case hex pairs
    def namesForId(id: BigInt): Iterable[String] = {
      // toByteArray adds a leading zero sign byte when the top bit is set, and dropping zeros
      // removes it; the padding then restores width, so 0x1234 becomes 00 00 00 00 12 34.
      val bs = id.toByteArray.dropWhile(_ == 0)
      val bs1 = if (bs.length < 6) (Array.fill[Byte](6 - bs.length)(0)) ++ bs else bs
      val idName = Bytes.bytes(bs1, ":").toLowerCase
      idToNames.get(id) match {
        case None => Seq(s"[$idName]")
        case Some(names) => names.map(_ + s" [$idName]")
      }
    }

    // Only ports found by the BTHENUM or Widcomm scans appear, and names whose address has no port
    // are dropped. Names are collected into a set, so exact duplicates merge before the
    // case-insensitive sort.
    for ((port, ids) <- portToIds) yield {
      val names = for {
        id <- ids
        name <- namesForId(id)
      } yield name
      port -> names.toSeq.sortBy(_.toLowerCase).mkString(", ")
    }
  }

}
