/*
 * Serializes a SourceId into the history format and reads it back. Each record starts with one
 * type byte from 1 to 5, followed by the address id as a UTF-8 string. Suzuki, Renault and UDS
 * sources then carry two optional strings, while both OBD-II kinds carry a packed PID list.
 * loadSourceId must read the fields in the same order that saveSourceId writes them.
 */
package com.melnorel.szviewer.pc.data.history

import com.melnorel.szviewer.common.address.can.{OBDIICANAddress, UDSCANAddress}
import com.melnorel.szviewer.common.address.kline.OBDIIKWPAddress
import com.melnorel.szviewer.common.address.{Address, RenaultAddress, SuzukiAddress}
import com.melnorel.szviewer.common.id._
import com.melnorel.szviewer.common.util.BitArray
import com.melnorel.szviewer.pc.io.{InReader, OutWriter}

object SourceIdHelper {
  final val SUZUKI_TYPE       : Byte   = 1
  final val RENAULT_TYPE      : Byte   = 2
  final val UDS_TYPE          : Byte   = 3
  final val OBDII_CAN_TYPE    : Byte   = 4
  final val OBDII_KLINE_TYPE  : Byte   = 5
  /**
   * An absent optional string is stored as this empty string, so a present empty string reads back
   * as None.
   */
  final val NONE_STRING       : String = ""

  def saveSourceId(sourceId: SourceId, writer: OutWriter): Unit = {
    import writer._

    def writeAddress(): Unit = {
      writeSizeWithUTF8(sourceId.address.id)
    }

    def writeOptString(str: Option[String]): Unit = {
      writeSizeWithUTF8(if (str.isEmpty) NONE_STRING else str.get)
    }

    def writePIDs(pids: IndexedSeq[Byte]): Unit = {
      val bits = BitArray.convertToBits(pids)
      // The bit-array length is stored as one byte; readPIDs masks it with 0xFF so lengths from
      // 128 to 255 are not read as negative.
      buffer(i) = bits.length.toByte
      i += 1
      if (i == size) flush()

      write8u(bits)
    }

    // The type byte goes straight into the shared buffer, flushing when it fills, before the
    // type-specific fields are written.
    sourceId match {
      case suz: SuzukiSourceId =>
        buffer(i) = SUZUKI_TYPE
        i += 1
        if (i == size) flush()

        writeAddress()
        writeOptString(suz.moduleNumber)
        writeOptString(suz.familyNumber)
      case ren: RenaultSourceId =>
        buffer(i) = RENAULT_TYPE
        i += 1
        if (i == size) flush()

        writeAddress()
        writeOptString(ren.partNumber)
        writeOptString(ren.hardwareNumber)
      case uds: UDSSourceId =>
        buffer(i) = UDS_TYPE
        i += 1
        if (i == size) flush()

        writeAddress()
        writeOptString(uds.moduleNumber)
        writeOptString(uds.familyNumber)
      case obd: OBDIICANSourceId =>
        buffer(i) = OBDII_CAN_TYPE
        i += 1
        if (i == size) flush()

        writeAddress()

        writePIDs(obd.pids)
      case obd: OBDIIKLineSourceId =>
        buffer(i) = OBDII_KLINE_TYPE
        i += 1
        if (i == size) flush()

        writeAddress()

        writePIDs(obd.pids)
    }
  }

  def loadSourceId(reader: InReader): SourceId = {
    // Looks up the address id and uses the Manifest extractor to check that it is an A; an unknown
    // id or another address type raises an error naming the expected kind.
    def readAddressCast[A <: Address](error: String)(implicit ct: Manifest[A]): A = {
      Address.byIdOpt(reader.readUTF8()) match {
        case Some(ct(a)) => a
        case _ => sys.error("Wrong address, expected " + error)
      }
    }

    def readPIDs(): IndexedSeq[Byte] = {
      val len = reader.read8u() & 0xFF

      val bits = reader.read8u(len)
      BitArray.convertFromBits(bits)
    }

    def readOptString(): Option[String] = {
      reader.readUTF8() match {
        case NONE_STRING => None
        case x => Some(x)
      }
    }

    val b = reader.read8u()

    // The type byte selects the layout, and an unrecognised byte throws a MatchError; the named
    // arguments are evaluated in written order, so the address is read before the strings or PIDs.
    b match {
      case SUZUKI_TYPE =>
        SuzukiSourceId(
          address = readAddressCast[SuzukiAddress]("Suzuki"),
          moduleNumber = readOptString(),
          familyNumber = readOptString()
        )

      case RENAULT_TYPE =>
        RenaultSourceId(
          address = readAddressCast[RenaultAddress]("Renault"),
          partNumber = readOptString(),
          hardwareNumber = readOptString()
        )

      case UDS_TYPE =>
        UDSSourceId(
          address = readAddressCast[UDSCANAddress]("UDS"),
          moduleNumber = readOptString(),
          familyNumber = readOptString()
        )

      case OBDII_CAN_TYPE =>
        OBDIICANSourceId(
          address = readAddressCast[OBDIICANAddress]("OBD-II CAN"),
          pids    = readPIDs()
        )

      case OBDII_KLINE_TYPE =>
        OBDIIKLineSourceId(
          address = readAddressCast[OBDIIKWPAddress]("OBD-II KLine"),
          pids    = readPIDs()
        )
    }
  }
}
