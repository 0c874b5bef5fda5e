/*
 * Describes a K-line address as a request code plus an optional physical answer code, and
 * classifies any code byte into a device category. infoByCode turns the byte into an English
 * label, a Russian label and a Group by walking ascending ranges, so each of the 256 byte values
 * gets a result.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address._
import com.melnorel.szviewer.common.iso14230.{KLineAddressCode, PhysicalKLineAddressCode}

trait KWPAddress extends Address {
  def code:KLineAddressCode
  def answerCodeOpt: Option[PhysicalKLineAddressCode]
}

object KWPAddress {
  def infoByCode(codeByte: Byte):KWPCodeInfo = {
    // Masking with 0xFF reads the byte as unsigned, so 0x80 becomes 128 rather than -128; without
    // it every code above 127 would land in the first branch.
    val codeInt = codeByte & 0xFF

    // The branches run in ascending order, so each one only tests its upper bound: 40 fails <= 39
    // and matches <= 47, giving Brake device in ChassisGroup. Only 254 and 255 reach the final
    // branch.
    if      (codeInt <=  15) KWPCodeInfo("Powertrain device", "Силовая установка", PowertrainGroup)
    else if (codeInt <=  23) KWPCodeInfo("Engine device", "Двигатель", EngineGroup)
    else if (codeInt <=  31) KWPCodeInfo("Transmission device", "Трансмиссия", TransmissionGroup)
    else if (codeInt <=  39) KWPCodeInfo("Chassis device", "Шасси", ChassisGroup)
    else if (codeInt <=  47) KWPCodeInfo("Brake device", "Тормозная система", ChassisGroup)
    else if (codeInt <=  55) KWPCodeInfo("Steering device", "Рулевое управление", ChassisGroup)
    else if (codeInt <=  63) KWPCodeInfo("Suspension device", "Подвеска", ChassisGroup)
    else if (codeInt <=  87) KWPCodeInfo("Body device", "Кузовная электроника", BodyGroup)
    else if (codeInt <=  95) KWPCodeInfo("Restraints device", "Пассивная безопасность", BodyGroup)
    else if (codeInt <= 111) KWPCodeInfo("Information/Display device", "Информационная система", BodyGroup)
    else if (codeInt <= 127) KWPCodeInfo("Lightning device", "Освещение", BodyGroup)
    else if (codeInt <= 143) KWPCodeInfo("Entertainment/Audio device", "Аудио/развлекательная система", BodyGroup)
    else if (codeInt <= 151) KWPCodeInfo("Personal Communication device", "Персональная коммуникация", BodyGroup)
    else if (codeInt <= 159) KWPCodeInfo("Climate Control device", "Управление климатом", BodyGroup)
    else if (codeInt <= 191) KWPCodeInfo("Convenience (Door/Seats/Windows/etc) device", "Окна/двери/сиденья и т.п.", BodyGroup)
    else if (codeInt <= 199) KWPCodeInfo("Security device", "Система безопасности", BodyGroup)
    else if (codeInt <= 207) KWPCodeInfo("-Future Expansion-", "-Future Expansion-", UnknownGroup)
    else if (codeInt <= 239) KWPCodeInfo("-Manufacturer Specific-", "-Manufacturer Specific-", UnknownGroup)
    else if (codeInt <= 253) KWPCodeInfo("Diagnostic tool", "Диагностическое устройство", TesterGroup)
    else                     KWPCodeInfo("Unknown device", "Неизвестное устройство", UnknownGroup)
  }
}



/**
 * Holds the English label, the Russian label and the Group that infoByCode picks for one code
 * range.
 */
final case class KWPCodeInfo(commentEng:String, commentRus:String, group:Group)
