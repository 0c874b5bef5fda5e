/*
 * Runs system_profiler, parses its XML property list output and builds a map from Bluetooth device
 * name to address. The no-argument obtainMacMapping tries the full detail level first and falls
 * back to the standard one. Each attempt starts the process, feeds its output to PList.parse and
 * hands the parsed tree to extractMapping.
 */
package com.melnorel.szviewer.pc.adapter.macos.util

import scala.collection.mutable

object SPBluetoothDataType {
  /**
    * Obtains names to addresses mapping from mac os x via calling
    * "system_profiler -xml SPBluetoothDataType"
    */
  def obtainMacMapping(): Option[mutable.Map[String, String]] = {
    // orElse takes its argument by name, so the standard-level run starts only when the detailed
    // run yields None.
    obtainMacMapping(detailed = true).orElse(obtainMacMapping(detailed = false))
  }

  val detailedArgs = Array("system_profiler", "-detailLevel", "full", "-xml", "SPBluetoothDataType")
  val standardArgs = Array("system_profiler",                 "-xml", "SPBluetoothDataType")
  def obtainMacMapping(detailed: Boolean): Option[mutable.Map[String, String]] = try {
    val p = Runtime.getRuntime.exec(if (detailed) detailedArgs else standardArgs)

    val res = for {
      entity <- PList.parse(p.getInputStream)
      mapping <- extractMapping(entity)
    } yield {
      mapping
    }
    // The parsed result is returned only on a zero exit status; a mapping parsed from a failing
    // run is dropped.
    p.waitFor()
    if (p.exitValue() == 0) {
      res
    } else {
      None
    }
  } catch {
    // Any failure from exec, parsing or waiting becomes None, which lets the caller fall back to
    // the other detail level.
    case e: Throwable => None
  }

  /**
   * Walks a fixed path: the first dict of the root array, then the first dict of its _items array,
   * then each dict in outgoing_serial_ports_title. Returns Some even when no address was found,
   * but None if any step of that path does not match.
   */
  def extractMapping(entity: PListEntity): Option[mutable.Map[String, String]] = {
    val map = mutable.HashMap[String, String]()

    // Matches an array whose first element is a dictionary
    object ArraySingleDict {
      def unapply(entity: PListEntity): Option[PListDict] = {
        entity match {
          case PListArray(items) =>
            items.headOption match {
              case Some(dict@PListDict(_)) => Some(dict)
              case _ => None
            }
          case _ => None
        }
      }
    }

    entity match {
      case ArraySingleDict(root) =>
        root.map.get("_items") match {
          case Some(ArraySingleDict(items)) =>
            items.map.get("outgoing_serial_ports_title") match {
              case Some(PListArray(data)) =>
                data.foreach {
                  case PListDict(device) =>
                    for ((name, value) <- device) {
                      value match {
                        // string in that PList is somewhat weird_
                        case PListDict(m) =>
                          m.get("general_address") match {
                            // Empty addresses are skipped, and a repeated device name keeps the
                            // last address seen.
                            case Some(PListString(address)) if address.nonEmpty => map(name) = address
                            case _ =>
                          }
                        case _ =>
                      }
                    }
                  case _ =>
                }
                Some(map)
              case _ => None
            }
          case _ => None
        }
      case _ => None
    }
  }

}
