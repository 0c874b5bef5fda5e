package com.melnorel.szviewer.common.sdlmod.data.reader

import com.melnorel.szviewer.common.util.Bytes

/**
  * Trait for all data reader services.
  * @see [[LocalDataReader]]
  * @see [[UDSDataReader]]
  * @see [[OBDIIDataReader]]
  */
sealed trait DataReader {
  /**
    * Some data reader responds with 1-n data pages.
    * If `showAsPage` return <code>true</code> them we should parse and show this data as page.
    * If `showAsPage` return <code>false</code> them we should parse and show this data as single block.
    * @return <code>true</code> if should show data as paginated, and <code>false</code> otherwise.
    */
  def showAsPage: Boolean = true
  /**
   * Sort key: byte-based readers give their unsigned id (0 to 255), UDS readers give commonId
   * unchanged.
   */
  def orderKey: Int
}

sealed trait OBDIIDataReader extends DataReader
final case class OBDIICANDataReader(pid: Byte) extends OBDIIDataReader {
  /**
   * OBDII replies are shown as one block, not as pages.
   */
  override def showAsPage: Boolean = false
  /**
   * Masking turns a negative byte into its unsigned value, e.g. pid -128 gives 128.
   */
  override def orderKey: Int = pid & 0xff
  override def toString: String = productPrefix + "(" + Bytes.hexByte(pid) + ")"
}
final case class OBDIIKLineDataReader(pid: Byte) extends OBDIIDataReader {
  override def showAsPage: Boolean = false
  override def orderKey: Int = pid & 0xff
  override def toString: String = productPrefix + "(" + Bytes.hexByte(pid) + ")"
}

final case class LocalDataReader(localId: Byte) extends DataReader {
  override def orderKey: Int = localId & 0xff
  override def toString: String = productPrefix + "(" + Bytes.hexByte(localId) + ")"
}
object LocalDataReader {
  val local00 = new LocalDataReader(0)
  val local01 = new LocalDataReader(1)
  val local02 = new LocalDataReader(2)
  val local03 = new LocalDataReader(3)
  val local04 = new LocalDataReader(4)
  val local05 = new LocalDataReader(5)
  val local06 = new LocalDataReader(6)
  val local08 = new LocalDataReader(8)
  val local09 = new LocalDataReader(9)

  // Instances are obtained through `of`, which reuses the shared ones
  private def apply(localId: Byte): LocalDataReader = sys.error("Not supported")

  /**
   * Ids 0-6, 8 and 9 return shared instances. Any other id, 7 included, gets a new instance on
   * every call. Equality is structural, so both kinds compare equal.
   */
  def of(localId: Byte): LocalDataReader = localId match {
    case 0 => local00
    case 1 => local01
    case 2 => local02
    case 3 => local03
    case 4 => local04
    case 5 => local05
    case 6 => local06
    case 8 => local08
    case 9 => local09
    case _ => new LocalDataReader(localId)
  }
}

final case class UDSDataReader(commonId: Int) extends DataReader {
  override def orderKey: Int = commonId
  override def toString: String = productPrefix + "(" + Bytes.hexWord(commonId) + ")"
}
object UDSDataReader {
  final val uds1000 = new UDSDataReader(0x1000)
  final val uds1001 = new UDSDataReader(0x1001)

  // Instances are obtained through `of`, which reuses the shared ones
  private def apply(commonId: Int): UDSDataReader = sys.error("Not supported")

  /**
   * Only 0x1000 and 0x1001 reuse shared instances; other ids allocate a new one.
   */
  def of(commonId: Int): UDSDataReader = commonId match {
    case 0x1000 => uds1000
    case 0x1001 => uds1001
    case _ => new UDSDataReader(commonId)
  }
}
