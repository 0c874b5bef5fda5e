/*
 * Turns each data reader into one Long key, with its kind above bit 32 and its id in the low bits,
 * so values can be cached per reader in a LongMap; LocalDataReader(5) gives 0x100000005.
 */
package com.melnorel.szviewer.common.sdlmod.data.reader

import scala.collection.mutable

object DataReaderMap {
  final val localType     = 0x1L << 32
  final val udsType       = 0x2L << 32
  final val obdiiCanType  = 0x3L << 32
  final val obdiiKLineType= 0x4L << 32

  def dataReaderToLong(dataReader: DataReader): Long = {
    dataReader match {
      case ldr:LocalDataReader    => localType | (ldr.localId & 0xff)
      case udsdr:UDSDataReader    => udsType   | (udsdr.commonId & 0xffff)
      case canObdr:OBDIICANDataReader => obdiiCanType   | (canObdr.pid & 0xff)
      case klineObdr:OBDIIKLineDataReader => obdiiKLineType   | (klineObdr.pid & 0xff)
    }
  }
}
final class DataReaderMap[A] {
  import DataReaderMap._
  val map = new mutable.LongMap[A]()

  /**
   * orElse runs only when this reader's key is absent.
   */
  def getOrElseUpdate(dataReader: DataReader, orElse: => A):A = {
    map.getOrElseUpdate(dataReaderToLong(dataReader), orElse)
  }

  def values: Iterable[A] = map.values
}
