/*
 * Builds the information pages for an OBD-II module reached over K-Line. It lists the bus and
 * supported PIDs, reads vehicle information entries such as the VIN and calibration id, and
 * decodes on-board monitor results. The companion's create reads the supported PIDs once and wraps
 * them, with the address, into the source id. An instance queries the supported info ids and
 * monitor ids on first use and caches them, so the reading methods only ask for entries the module
 * reports.
 */
package com.melnorel.szviewer.common.id.info

import com.melnorel.szviewer.common.address.kline.OBDIIKWPAddress
import com.melnorel.szviewer.common.id.{OBDIIKLineSourceId, SourceId}
import com.melnorel.szviewer.common.lang.{Infos, LangString}
import com.melnorel.szviewer.common.obdii.{OBDIIKWPMonitor, OBDIISupported}
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.impl.{OBDIIRequestCurrentData, OBDIIRequestMonitor, OBDIIRequestVehicleInformation}
import com.melnorel.szviewer.common.sdlmod.Request
import com.melnorel.szviewer.common.util.{Bytes, Str}

import scala.collection.mutable.ArrayBuffer

final class OBDIIKLineModuleInfo(
                            si: OBDIIKLineSourceId
                          ) extends ModuleInfo with OBDIIModuleInfo {
  import OBDIIKLineModuleInfo._

  // Supported info ids, queried once and then cached
  var infosOpt: Option[Seq[Byte]] = None

  // Supported monitor ids, queried once and then cached
  var testsOpt: Option[Seq[Byte]] = None

  override def sourceId: SourceId = si

  override def info: String = "OBD-II (" + si.pids.size + ")"

  def infoIds(request: Request): Seq[Byte] = {
    val requestFuncOpt = request.requestOpt _
    def readSingle(info: Byte) = OBDIIRequestVehicleInformation(info).requestKWPOpt(requestFuncOpt)
    // Only the first call sends the support queries. Later calls return the stored list even when
    // a different Request is passed.
    if (infosOpt.isEmpty) {
      val supportedInfos = OBDIISupported.readSingle("Infos", readSingle)
      infosOpt = Some(supportedInfos)
    }
    infosOpt.get
  }

  def testIds(request: Request): Seq[Byte] = {
    val requestFuncOpt = request.requestOpt _
    def readMonitor(obdmid: Byte) = OBDIIRequestMonitor(obdmid).requestKWPSupportedOpt(requestFuncOpt)
    if (testsOpt.isEmpty) {
      val supported = OBDIISupported.readSingle("Monitors", readMonitor)
      testsOpt = Some(supported)
    }
    testsOpt.get
  }

  /**
   * Returns None when info is not in the supported list, and Some("???") when the request gave
   * back nothing. Otherwise it returns the converted bytes; for example, a supported id 2 with an
   * empty answer yields Some("???").
   */
  def read(info: Byte, convertFunc: Array[Byte] => String, request: Request): Option[String] = {
    if (infoIds(request).contains(info)) {
      val arrayOpt = OBDIIRequestVehicleInformation(info).requestKWPSeq(request.requestSeq(_, None))
      Some(if (arrayOpt.nonEmpty) convertFunc(arrayOpt.get) else "???")
    } else {
      None
    }
  }

  def readASCII(info: Byte, request: Request): Option[String] = {
    // Bytes are turned into text by Str.fromAsciiPrintable, and trim strips surrounding whitespace
    // before display.
    def convert(array: Array[Byte]): String = Str.fromAsciiPrintable(array).trim
    read(info, convert, request)
  }

  def readVIN(request: Request): Option[String] = {
    readASCII(VIN_INFO, request)
  }

  def readCalibrationId(request: Request): Option[String] = {
    readASCII(CAL_INFO, request)
  }

  /**
   * Adds only the VIN and calibration id, each only when the module supports it, so an unsupported
   * entry is simply absent from the lines.
   */
  override def shortAdditionalInfo(request: Request): Seq[LangString] = {
    val infoLines = new InfoLines

    readVIN(request).foreach(infoLines.addVIN)
    readCalibrationId(request).foreach(infoLines.add(Infos.calibrationId, _))

    infoLines.lines
  }

  /**
   * Uses only data already held in the source id and the bus, so it sends no requests.
   */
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
    readCalibrationId(request).foreach(infoLines.add(Infos.calibrationId, _))
    // The verification number and performance tracking entries are formatted by Bytes.bytes with
    // an empty separator instead of being read as ASCII text.
    read(CAL_VERIFY_NUM_INFO, Bytes.bytes(_, ""), request).foreach(infoLines.add(Infos.calibrationVN, _))
    read(PERFORMANCE_TRACKING_08, Bytes.bytes(_, ""), request).foreach(infoLines.add(Infos.performanceTracker("08"), _))
    readASCII(ECU_NAME, request).foreach(infoLines.add(Infos.ecuName, _))
    read(PERFORMANCE_TRACKING_0B, Bytes.bytes(_, ""), request).foreach(infoLines.add(Infos.performanceTracker("0B"), _))
    // Ids in knownInfos are skipped because they are either shown above or are count entries. Any
    // other supported id is still listed, with its raw bytes under a label built from the id.
    for (info <- infoIds(request) if !knownInfos(info)) {
      val option = OBDIIRequestVehicleInformation(info).requestKWPSeq(request.requestSeq(_, None))
      val res = if (option.nonEmpty) {
        Bytes.bytes(option.get)
      } else {
        "???"
      }
      infoLines.add(Infos.infoHex(info), res)
    }

    infoLines.lines
  }

  /**
   * Emits one title line per supported test id, followed by one indented line per returned test
   * record. A test with no records yields only its title.
   */
  override def monitors(request: Request): Seq[LangString] = {
    val buffer = ArrayBuffer[LangString]()

    for (testId <- testIds(request)) {
      val title = OBDIIKWPMonitor.decodeTestId(testId)
      buffer += title + ":"
      for (array <- OBDIIRequestMonitor(testId).requestKWPMonitorSeq(request.requestSeq(_, None))) {
        buffer += LangString("  ") + OBDIIKWPMonitor.decodeTest(array)
      }
    }

    buffer
  }

}

object OBDIIKLineModuleInfo {
  final val VIN_INFO_COUNT: Byte = 1
  final val VIN_INFO: Byte = 2
  final val CAL_INFO_COUNT: Byte = 3
  final val CAL_INFO: Byte = 4
  final val CAL_VERIFY_NUM_INFO_COUNT: Byte = 5
  final val CAL_VERIFY_NUM_INFO: Byte = 6
  final val PERFORMANCE_TRACKING_08_COUNT: Byte = 7
  final val PERFORMANCE_TRACKING_08: Byte = 8
  final val ECU_NAME_COUNT: Byte = 9
  final val ECU_NAME: Byte = 10
  final val PERFORMANCE_TRACKING_0B: Byte = 11

  /**
   * Holds the ids that allInfo handles itself or leaves out, so the generic loop does not show
   * them a second time.
   */
  final val knownInfos: Set[Byte] = Set(
    VIN_INFO_COUNT, VIN_INFO,
    CAL_INFO_COUNT, CAL_INFO,
    CAL_VERIFY_NUM_INFO_COUNT, CAL_VERIFY_NUM_INFO,
    PERFORMANCE_TRACKING_08_COUNT, PERFORMANCE_TRACKING_08,
    ECU_NAME_COUNT, ECU_NAME,
    PERFORMANCE_TRACKING_0B
  )

  /**
   * Sends the PID support requests straight away, so the module must answer through requestFunc
   * when this is called.
   */
  def create(address: OBDIIKWPAddress, requestFunc: Body => Body): OBDIIKLineModuleInfo = {
    def readCurrentData(pid: Byte) = OBDIIRequestCurrentData(pid).request(requestFunc)

    val pids = OBDIISupported.readSingle("PIDs", readCurrentData)
    new OBDIIKLineModuleInfo(OBDIIKLineSourceId(address, pids))
  }

}
