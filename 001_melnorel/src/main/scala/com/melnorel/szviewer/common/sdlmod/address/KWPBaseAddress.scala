/*
 * Maps a KWP address code byte to a bilingual device description and its group, and gives
 * addresses a code byte with its unsigned value. The ranges are tested in ascending order, so each
 * guard needs only an upper bound.
 */
package com.melnorel.szviewer.common.sdlmod.address

object KWPBaseAddress {
  /**
   * Masking with 0xff turns the signed byte into 0..255 before matching, so negative bytes land in
   * the upper ranges; e.g. byte -96 becomes 160, passes every bound up to 159 and matches the
   * convenience case at 191.
   */
  def infoByCode(codeByte:Byte):KWPCodeInfo = codeByte & 0xff match {
    case x if x <=  15 => KWPCodeInfo("Powertrain device","Силовая установка",PowertrainGroup)
    case x if x <=  23 => KWPCodeInfo("Engine device","Двигатель",EngineGroup)
    case x if x <=  31 => KWPCodeInfo("Transmission device","Трансмиссия",TransmissionGroup)
    case x if x <=  39 => KWPCodeInfo("Chassis device","Шасси",ChassisGroup)
    case x if x <=  47 => KWPCodeInfo("Brake device","Тормозная система",ChassisGroup)
    case x if x <=  55 => KWPCodeInfo("Steering device","Рулевое управление",ChassisGroup)
    case x if x <=  63 => KWPCodeInfo("Suspension device","Подвеска",ChassisGroup)
    case x if x <=  87 => KWPCodeInfo("Body device","Кузовная электроника",BodyGroup)
    case x if x <=  95 => KWPCodeInfo("Restraints device","Пассивная безопасность",BodyGroup)
    case x if x <= 111 => KWPCodeInfo("Information/Display device","Информационная система",BodyGroup)
    case x if x <= 127 => KWPCodeInfo("Lightning device","Освещение",BodyGroup)
    case x if x <= 143 => KWPCodeInfo("Entertainment/Audio device","Аудио/развлекательная система",BodyGroup)
    case x if x <= 151 => KWPCodeInfo("Personal Communication device","Персональная коммуникация",BodyGroup)
    case x if x <= 159 => KWPCodeInfo("Climate Control device","Управление климатом",BodyGroup)
    case x if x <= 191 => KWPCodeInfo("Convenience (Door/Seats/Windows/etc) device","Окна/двери/сиденья и т.п.",BodyGroup)
    case x if x <= 199 => KWPCodeInfo("Security device","Система безопасности",BodyGroup)
    // Codes 200 to 255 fall through to here and get the unknown group.
    case _ => KWPCodeInfo("Unknown device","Неизвестное устройство",UnknownGroup)
  }
}
/**
 * Pairs the English and Russian comments with the group used to classify the device.
 */
final case class KWPCodeInfo(commentEng:String,commentRus:String,group:Group)

trait KWPBaseAddress extends Address {
  /**
   * Raw signed byte; callers wanting 0..255 should use codeInt.
   */
  def codeByte:Byte
  // unsigned value of the code byte
  def codeInt = codeByte&0xff
}
