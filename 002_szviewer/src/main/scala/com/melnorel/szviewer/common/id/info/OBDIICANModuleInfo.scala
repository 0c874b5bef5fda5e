/*
 * Represents an OBD-II module reached over CAN, built by the companion's create, which first asks
 * the module for its supported PIDs and stores them in the source id. The vehicle-information IDs
 * and monitor IDs the module supports are fetched lazily on first use and cached in two vars, so
 * later calls make no further requests. The read methods check that an info ID is supported,
 * request it and split the reply into count-prefixed fixed-size items, falling back to a hex dump.
 * The short and full info listings and the monitor listing turn these replies into LangString
 * lines.
 */
package com.melnorel.szviewer.common.id.info

import com.melnorel.szviewer.common.ExternalLogger
import com.melnorel.szviewer.common.address.can.OBDIICANAddress
import com.melnorel.szviewer.common.id.OBDIICANSourceId
import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.id.AdapterType
import com.melnorel.szviewer.common.lang.Infos
import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.obdii.OBDIICANMonitor
import com.melnorel.szviewer.common.obdii.OBDIISupported
import com.melnorel.szviewer.common.sdlmod.Request
import com.melnorel.szviewer.common.sdlmod.body.impl.OBDIIRequestManyCurrentData
import com.melnorel.szviewer.common.sdlmod.body.impl.OBDIIRequestManyVehicleInformation
import com.melnorel.szviewer.common.sdlmod.body.impl.OBDIIRequestCurrentData
import com.melnorel.szviewer.common.sdlmod.body.impl.OBDIIRequestMonitor
import com.melnorel.szviewer.common.sdlmod.body.impl.OBDIIRequestVehicleInformation
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.util.Bytes
import com.melnorel.szviewer.common.util.Str
import com.melnorel.szviewer.common.lang.LangString._

import scala.collection.mutable.ArrayBuffer

final class OBDIICANModuleInfo(adapterType: AdapterType, si: OBDIICANSourceId) extends ModuleInfo with OBDIIModuleInfo {
  override def sourceId: SourceId = si

  /**
   * Short label carrying the number of supported PIDs, e.g. "OBD-II [12]" for twelve PIDs.
   */
  override def info: String = "OBD-II [" + si.pids.size + "]"

  /**
   * Cache for infoIds: None until the first successful query. Setting it back to None makes the
   * next infoIds call query the module again.
   */
  var infosOpt = Option.empty[Seq[Byte]]
  /**
   * Cache for monitorIds, with the same None-means-unqueried rule as infosOpt.
   */
  var monitorsOpt = Option.empty[Seq[Byte]]

  /**
    * Vehicle information aka Infos supported by module.
    * when executed first time - requests that information from module.
    * It is better to call this method first time when communication with module is going (car on)
    * @param requestFunc function to execute request
    * @return vehicle information Ids
    */
  def infoIds(requestFunc: Body => Body): Seq[Byte] = {
    // If OBDIISupported.read throws, the cache stays None and the next call retries.
    if (infosOpt.isEmpty) {
      val supportedInfos = OBDIISupported.read(
        "Infos",
        adapterType.requestOBDIICANManyIDs,
        (info: Byte) => OBDIIRequestVehicleInformation(info).requestCAN(requestFunc),
        (infos: Array[Byte]) => OBDIIRequestManyVehicleInformation(infos).request(requestFunc)
      )
      infosOpt = Some(supportedInfos)
    }
    infosOpt.get
  }

  /**
    * On Board Diagnostic Monitors supported by module.
    * when executed first time - requests that information from module.
    * It is better to call this method first time when communication with module is going (car on)
    * @param  requestFunc function to execute request
    * @return On Board Diagnostic Monitors Ids
    */
  def monitorIds(requestFunc: Body => Body): Seq[Byte] = {
    if (monitorsOpt.isEmpty) {
      val supported = new OBDIISupported
      // Probes monitor IDs one request at a time. The outcome is collected in supported.ids.
      supported.check(obdmid => OBDIIRequestMonitor(obdmid).requestCAN(requestFunc))
      ExternalLogger.logOpt.foreach{log =>
        log("Supported Monitors: " + Bytes.bytes(supported.ids, ", "))
      }
      monitorsOpt = Some(supported.ids)
    }
    monitorsOpt.get
  }

  import OBDIICANModuleInfo._

  // Hex dump of an unrecognised response, split into items when the count byte fits the data
  def unknownInformation(data: Array[Byte]): String = {
    // A single byte or an empty array has no count-plus-data layout, so it is dumped as is.
    if (data.length > 1) {
      // The count is read unsigned, so 0xFF gives 255 rather than -1. Example: [2, a, b, c, d]
      // gives count 2 and a 4-byte tail, so blocks of 2 print as "a b, c d".
      val count = data.head & 0xff
      val tail = data.tail
      // A zero count would divide by zero and a count that does not divide the tail gives no even
      // split. For [3, a, b, c, d] the count is printed in brackets before the raw tail.
      if (count != 0 && tail.length % count == 0) {
        val blockSize = tail.length / count
        tail.grouped(blockSize).map {
          arr =>
            Bytes.bytes(arr, " ")
        }.mkString(", ")
      } else {
        s"[${Bytes.hexByte(count)}] " + Bytes.bytes(tail, " ")
      }
    } else {
      Bytes.bytes(data, " ")
    }
  }


  /**
    * Some OBD-II information look like [ITEMS_COUNT] + [DATA] where [DATA] are [ITEM1_DATA] + [ITEM2_DATA] + ...
    *
    * @param data data block
    * @param blockSize size of one [ITEMX_DATA]
    * @return items data blocks
    */
  def splitData(data: Array[Byte], blockSize: Int): Option[Seq[Array[Byte]]] = {
    if(data.length > 1) {
      val count = data.head & 0xff
      val tail = data.tail
      // Unlike unknownInformation, the item size is fixed by the caller. For a VIN (17 bytes) the
      // reply [1, 17 bytes] splits into one block, while [1, 16 bytes] gives None.
      if (tail.length == count * blockSize) {
        Some(tail.grouped(blockSize).toSeq)
      } else {
        None
      }
    } else None
  }

  def read(info: Byte, size: Int, convertFunc: Array[Byte] => String, request: Request): Seq[String] = {
    // Can trigger the first info-ID query. Unsupported infos yield no lines rather than a
    // placeholder.
    if(infoIds(request.request).contains(info)) {
      OBDIIRequestVehicleInformation(info).requestCANOpt(request.requestOpt) match {
        case Some(bytes) =>
          splitData(bytes, size) match {
            case Some(blocks) =>
              // Blocks that convert to an empty string, such as all-padding blocks after trimming,
              // are dropped.
              blocks.map(convertFunc).filter(_.nonEmpty)
            case None =>
              // A layout mismatch still shows the raw reply instead of losing it.
              Seq(unknownInformation(bytes))
          }
        case None =>
          // No reply to the request is shown as "???".
          Seq("???")
      }
    } else Seq.empty
  }

  def readAsASCII(info: Byte, size: Int, request: Request): Seq[String] =
    // Non-printable bytes are handled by Str.fromAsciiPrintable and surrounding spaces are
    // trimmed.
    read(info, size, Str.fromAsciiPrintable(_).trim, request)

  def readVIN(request: Request): Seq[String] = readAsASCII(VIN_INFO, 17, request)
  def readCalibrationId(request: Request): Seq[String] = readAsASCII(CAL_INFO, 16, request)

  override def shortAdditionalInfo(request: Request): Seq[LangString] = {
    val infoLines = new InfoLines
    readVIN(request).foreach(infoLines.addVIN)
    readCalibrationId(request).foreach(calId => infoLines.add(Infos.calibrationId, calId))
    infoLines.lines
  }

  override def allInfoOffline(): Seq[LangString] = {
    val infoLines = new InfoLines
    infoLines.add(Infos.bus, bus)
    infoLines.add(Infos.supportedPids, Bytes.bytes(si.pids, " "))
    infoLines.lines
  }

  override def allInfo(request: Request): Seq[LangString] = {
    val infoLines = new InfoLines
    infoLines.add(Infos.bus, bus)
    infoLines.add(Infos.supportedPids, Bytes.bytes(si.pids, " "))
    readVIN(request).foreach(infoLines.addVIN)
    readCalibrationId(request).foreach(calId => infoLines.add(Infos.calibrationId, calId))
    // The calibration verification number is shown as unseparated hex in 4-byte items.
    read(CAL_VERIFY_NUM_INFO, 4, Bytes.bytes(_, ""), request).foreach(infoLines.add(Infos.calibrationVN, _))
    // Every supported info not already decoded above is listed as a hex dump under its own ID
    // label.
    for (info <- infoIds(request.request) if !knownInfos(info)) {
      val res = OBDIIRequestVehicleInformation(info).requestCANOpt(request.requestOpt) match {
        case Some(bs) =>
          unknownInformation(bs)
        case None =>
          "???"
      }
      infoLines.add(Infos.infoHex(info), res)
    }

    infoLines.lines
  }

  override def monitors(request: Request): Seq[LangString] = {
    val buffer = ArrayBuffer.empty[LangString]
    // Monitor names end with a colon. Their values follow on lines indented by two spaces.
    def addMonitor(langString: LangString): Unit = buffer.append(langString + ":")
    def addValue(name: LangString, langString: LangString): Unit = buffer.append(LangString("  ") + name + ": " + langString)

    for(mid <- monitorIds(request.request)) {
      OBDIIRequestMonitor(mid).requestCANMonitorOpt(request.requestOpt) match {
        case Some(bytes) =>
          val (name, values) = OBDIICANMonitor.decodeMonitor(mid, bytes)
          addMonitor(name)
          if (values.nonEmpty) {
            for ((name, value) <- values) {
              addValue(name, value)
            }
          } else {
            // A monitor with no decoded values still gets one placeholder value line.
            addValue(qqq,qqq)
          }
        case None =>
          // Without a reply only the ID can be named, via decodeMonitorId.
          addMonitor(OBDIICANMonitor.decodeMonitorId(mid))
          addValue(qqq,qqq)
      }
    }

    buffer
  }
}

object OBDIICANModuleInfo {
  final val VIN_INFO: Byte = 2
  final val CAL_INFO: Byte = 4
  final val CAL_VERIFY_NUM_INFO: Byte = 6

  /**
   * Info IDs decoded by name in allInfo. The generic hex loop skips them.
   */
  final val knownInfos = Set(VIN_INFO, CAL_INFO, CAL_VERIFY_NUM_INFO)


  /**
   * Sends PID requests immediately through requestFunc, so the module must be answering when this
   * is called.
   */
  def create(adapterType: AdapterType, address: OBDIICANAddress, requestFunc: Body => Body): OBDIICANModuleInfo = {
    val supportedPids = OBDIISupported.read(
      "PIDs",
      adapterType.requestOBDIICANManyIDs,
      (pid: Byte) => OBDIIRequestCurrentData(pid).request(requestFunc),
      (pids: Array[Byte]) => OBDIIRequestManyCurrentData(pids).request(requestFunc)
    )
    new OBDIICANModuleInfo(adapterType, OBDIICANSourceId(address, supportedPids))
  }
}
