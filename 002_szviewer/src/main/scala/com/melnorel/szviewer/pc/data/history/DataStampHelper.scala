/*
 * Writes DataStamp records in a compact binary form and reads them back. Each record is a header
 * byte, then the reader's id bytes, then the time, then the size, then the raw data. The header
 * holds the reader type in its low six bits, plus two flags that say whether the time fits in 4
 * bytes and whether the size fits in 1 byte. loadDataStamp must read the fields in the same order
 * that saveDataStamp writes them.
 */
package com.melnorel.szviewer.pc.data.history

import com.melnorel.szviewer.common.sdlmod.data.reader.{LocalDataReader, OBDIICANDataReader, OBDIIKLineDataReader, UDSDataReader}
import com.melnorel.szviewer.pc.data.state.DataStamp
import com.melnorel.szviewer.pc.io.{InReader, OutWriter}

/**
  * Object for load/save history items. The data reader, time and data size are stored compactly.
  */
object DataStampHelper {
  final val LOCAL_TYPE       : Byte = 0x00
  final val UDS_TYPE         : Byte = 0x01
  final val OBDII_CAN_TYPE   : Byte = 0x02
  final val OBDII_KLINE_TYPE : Byte = 0x03

  def saveDataStamp(dataStamp: DataStamp, writer: OutWriter): Unit = {
    // Time is stored in 4 bytes when it fits an Int
    val timeMs        = dataStamp.relativeTimeMs
    // The value fits if it survives a round trip through Int. For example, 5000 fits and takes 4
    // bytes, while 3000000000 does not fit and takes 8 bytes.
    val timeMsAsInt   = (timeMs.toInt == timeMs)
    val bytes         = dataStamp.data
    // Sizes from 0 to 255 take one byte. A size of 300 masks to 44, so that test fails and 4 bytes
    // are used.
    val byteSize      = bytes.length
    // NOTE: 255 length limit here
    val sizeAsByte    = (0xFF & byteSize) == byteSize

    def saveType(dataReaderType: Byte): Unit = {
      // The flags use bits 7 and 6, so a type code must stay below 0x40. The loader removes the
      // flags again with the mask 0x3F.
      val options =
        (if (timeMsAsInt) 0x80 else 0x00) |
          (if (sizeAsByte) 0x40 else 0x00)
      writer.write8u((dataReaderType | options).toByte)
    }

    dataStamp.dataReader match {
      case r: LocalDataReader =>
        saveType(LOCAL_TYPE)
        writer.write8u(r.localId)
      case r: UDSDataReader   =>
        saveType(UDS_TYPE)
        // The high byte goes first, and the loader reads the two bytes back in the same order.
        writer.write8u((r.commonId >> 8 & 0xFF).toByte)
        writer.write8u((r.commonId & 0xFF).toByte)
      case r: OBDIICANDataReader =>
        saveType(OBDII_CAN_TYPE)
        writer.write8u(r.pid)
      case r: OBDIIKLineDataReader =>
        saveType(OBDII_KLINE_TYPE)
        writer.write8u(r.pid)
    }

    if (timeMsAsInt) writer.write32s(timeMs.toInt)
    else writer.write64s(timeMs)
    if (sizeAsByte) writer.write8u(byteSize.toByte)
    else writer.write32s(byteSize)
    writer.write8u(bytes)
  }

  def loadDataStamp(reader: InReader): DataStamp = {
    val header = reader.read8u()
    val timeMsAsInt = (header & 0x80) == 0x80
    val sizeAsByte  = (header & 0x40) == 0x40
    val readerType  = header & 0x3F
    val dataReader = readerType match {
      case LOCAL_TYPE =>
        LocalDataReader.of(reader.read8u())
      case UDS_TYPE =>
        // The left operand is read first, so it gets the high byte. Masking with 0xFF keeps a byte
        // such as -1 from spreading sign bits into the result.
        UDSDataReader.of(((reader.read8u() & 0xFF) << 8) + (reader.read8u() & 0xFF))
      case OBDII_CAN_TYPE =>
        OBDIICANDataReader(reader.read8u())
      case OBDII_KLINE_TYPE =>
        OBDIIKLineDataReader(reader.read8u())
      // This throws on any header whose low six bits are not 0 to 3.
      case default =>
        sys.error("Unknown data reader type: " + default.toHexString)
    }

    val timeMs = if (timeMsAsInt) reader.read32s() else reader.read64s()

    val byteSize = if (sizeAsByte) {
      // The mask turns a stored byte that reads as -56 back into the size 200.
      0xFF & reader.read8u()
    } else reader.read32s()

    val bytes = reader.read8u(byteSize)

    DataStamp(
      timeMs,
      dataReader,
      bytes
    )
  }
}
