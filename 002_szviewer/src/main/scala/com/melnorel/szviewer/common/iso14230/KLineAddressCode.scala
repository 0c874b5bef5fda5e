/*
 * Models a K-line address byte as either physical or functional. Each kind has a 16-bit id that
 * sets its own flag bit above the unsigned byte. Sorting puts every functional code before every
 * physical one and then orders codes by unsigned byte value. Text output shows physical codes as
 * hex and wraps functional codes in F(...).
 */
package com.melnorel.szviewer.common.iso14230

import com.melnorel.szviewer.common.util.Bytes

sealed trait KLineAddressCode extends Ordered[KLineAddressCode] {
  def id: Short
  def infoString: String
  def codeByte: Byte

  override def toString: String = infoString
}

final case class PhysicalKLineAddressCode(codeByte: Byte) extends KLineAddressCode {
  /**
   * For example, byte 0xF1 gives 0x80F1, which toShort turns into a negative Short.
   */
  override def id: Short = (0x8000 | (codeByte & 0xff)).toShort
  override def compare(that: KLineAddressCode): Int = {
    that match {
      case that: PhysicalKLineAddressCode => (this.codeByte & 0xff).compareTo(that.codeByte &0xff)
      case _: FunctionalKLineAddressCode => 1
    }
  }

  override def infoString:String = Bytes.hexByte(codeByte)

}

final case class FunctionalKLineAddressCode(codeByte: Byte) extends KLineAddressCode {
  override def id: Short = (0x4000 | (codeByte & 0xff)).toShort

  override def compare(that: KLineAddressCode): Int = {
    that match {
      case that: PhysicalKLineAddressCode => -1
      case that: FunctionalKLineAddressCode => (this.codeByte & 0xff).compareTo(that.codeByte &0xff)
    }
  }

  override def infoString:String = s"F(${Bytes.hexByte(codeByte)})"
}

object KLineAddressCode {
  final val testerCode =  new PhysicalKLineAddressCode(0xF1.toByte)

  final val physicalMask = 0x8000
  final val functionalMask = 0x4000

}
