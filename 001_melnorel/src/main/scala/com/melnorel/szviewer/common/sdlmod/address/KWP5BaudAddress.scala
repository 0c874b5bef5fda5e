package com.melnorel.szviewer.common.sdlmod.address

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.util.Bytes

//
// KWP 5 baud addresses
//

trait KWP5BaudAddress extends KWPBaseAddress {
  override def busName: String = "K-Line 5Baud"

  /**
   * Unsigned view of the code, so 0xF1 (byte -15) orders as 241 instead of before 0x01.
   */
  def orderKey: Int = codeByte & 0xff

  override def id: String = f"${Address.kwp5BaudStart}$codeByte%02X"

  def relatedKWPAddress = KWPAddress(codeByte)

  override def equals(obj: Any): Boolean = obj match {
    case b:KWP5BaudAddress => b.codeByte == codeByte
    case _ => false
  }

  override def hashCode(): Int = codeByte.hashCode()
}

abstract class DeviceKWP5BaudAddress(c:Int,val shortTitle:String,val group: Group,commentEng:String,commentRus:String) extends KWP5BaudAddress {
  override val codeByte: Byte = c.toByte
  override val shortComment: LangString = LangString(commentEng, commentRus)
}


object KWP5BaudAddress {
  /**
   * Built on first use; if a code appears more than once, only the first address listed is kept.
   */
  lazy val map: Map[Byte, KWP5BaudAddress] = AllAddresses.kwp5BaudAddresses groupBy (_.codeByte) mapValues (_.head)

  def apply(code:Byte):KWP5BaudAddress = {
    map.get(code) match {
      case Some(x) => x
      case None =>
        if(code == TesterKWPAddress.codeByte){
          TesterKWP5BaudAddress
        } else {
          // A new instance is built on each call, but it still equals any other address with the
          // same code byte.
          new UnknownKWP5BaudAddress(code, KWPBaseAddress.infoByCode(code))
        }
    }
  }
}

/**
 * Masking passes the code as 0 to 255, and the constructor turns it back into a byte; the code's
 * hex form serves as the short title.
 */
final class UnknownKWP5BaudAddress(codeByte:Byte,info:KWPCodeInfo) extends DeviceKWP5BaudAddress(codeByte & 0xff,Bytes.hexByte(codeByte),info.group,info.commentEng,info.commentRus)

object TesterKWP5BaudAddress extends DeviceKWP5BaudAddress(0xF1,"Tester",TesterGroup,"Diagnostic device","Диагностическое устройство")

object PowertrainKWP5BaudAddress extends DeviceKWP5BaudAddress(0x01,"Powertrain",PowertrainGroup,"Engine and automatic transmission","Силовая установка (двигатель и трансмиссия)")
object EngineKWP5BaudAddress extends DeviceKWP5BaudAddress(0x11,"Engine",EngineGroup,"Engine","Двигатель")
object ATKWP5BaudAddress extends DeviceKWP5BaudAddress(0x19,"AT",TransmissionGroup,"Automatic transmission","Автоматическая трансмиссия")
object ABSKWP5BaudAddress extends DeviceKWP5BaudAddress(0x29,"ABS/ESP",ChassisGroup,"Anti-lock braking system/ESP","Антиблокировочная система/Система стабилизации")
object SRS58KWP5BaudAddress extends DeviceKWP5BaudAddress(0x58,"SRS-H",BodyGroup,"Supplemental restraint system","Пассивная безопасность")
object SRSKWP5BaudAddress extends DeviceKWP5BaudAddress(0x59,"SRS",BodyGroup,"Supplemental restraint system","Пассивная безопасность")
