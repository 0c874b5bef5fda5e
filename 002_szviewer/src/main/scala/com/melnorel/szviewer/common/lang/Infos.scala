/*
 * Defines English and Russian labels for vehicle and control-module identification fields. Most of
 * them are fixed LangString values. Three methods build labels from an argument: a
 * performance-tracking label, a hex info label and a numbered module part number.
 */
package com.melnorel.szviewer.common.lang

import com.melnorel.szviewer.common.util.Bytes

object Infos {
  final val bus:LangString = LangString("Bus", "Шина подключения")
  final val vin:LangString = LangString("VIN", "VIN")
  final val frameNo:LangString = LangString("FrameNo", "FrameNo")
  final val vehicle:LangString = LangString("Vehicle", "ТС")
  final val supportedPids:LangString = LangString("Supported PIDs", "Поддерживаемые PID")
  final val calibrationId:LangString = LangString("Calibration ID", "ID калибровки")
  final val calibrationIdAux:LangString = LangString("Calibration ID (aux)", "ID калибровки (доп)")
  /**
   * Calibration VN and ECU name keep the English text in both languages.
   */
  final val calibrationVN:LangString = LangString("Calibration VN", "Calibration VN")
  final val ecuName:LangString = LangString("ECU name", "ECU name")

  /**
   * The same text goes in both languages with info inserted; for example, "abc" gives "Performance
   * tracking (abc)".
   */
  def performanceTracker(info:String):LangString = LangString(s"Performance tracking ($info)",s"Performance tracking ($info)")

  /**
   * Appends the hex text of infoByte from Bytes.hexByte to a one-argument "Info " label.
   */
  def infoHex(infoByte:Byte) = LangString("Info ") + Bytes.hexByte(infoByte)
  val modulePartNumber = LangString("Module part number", "Номер модуля управления")
  val moduleFamilyNumber = LangString("Module family number", "Семейство модуля управления")
  val hardwareNumber = LangString("Hardware number", "Номер оборудования")
  val oemManufacturer = LangString("OEM manufacturer", "OEM производитель")
  val oemNumber = LangString("OEM number", "OEM-номер")
  val version = LangString("Version","Версия")
  val softwareVersion = LangString("Software version", "Версия ПО")
  val updateDate = LangString("Update date", "Дата обновления")
  val testerSerialNumber = LangString("Tester serial number", "Серийный номер адаптера")
  val unknownId = LangString("Unknown ID", "Неизвестный ID")
  val unknownVersion = LangString("Unknown version", "Неизвестная версия")
  val usingModuleInfo = LangString("Module info", "Использование модуля управления")
  val supplier = LangString("Supplier", "Поставщик")
  val supplierCode = LangString("Supplier code", "Код поставщика")
  val diagnosticCode = LangString("Diagnostic code", "Код диагностики")

  /**
   * This overloads modulePartNumber: the val gives the plain label, and this method appends the
   * number; for example, 2 gives "Module part number (2)".
   */
  def modulePartNumber(i: Int) = LangString(s"Module part number ($i)", s"Номер модуля управления ($i)")
}
