/*
 * Describes what was detected on a diagnostic address, with one case class per protocol family, so
 * that history entries can be keyed and titled. Suzuki and UDS ids are built from the module
 * number and fall back to the family number. Renault ids come from the part number alone. Both
 * OBD-II kinds carry a PID list and give no id string. Each kind builds a short history title and
 * a full title ending in a protocol marker, and SourceId.dummy builds an undetected id by matching
 * on the address's concrete type.
 */
package com.melnorel.szviewer.common.id

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.address.can.{OBDIICANAddress, UDSCANAddress}
import com.melnorel.szviewer.common.address.kline.OBDIIKWPAddress
import com.melnorel.szviewer.common.address.{RenaultAddress, SuzukiAddress}
import com.melnorel.szviewer.common.sdlmod.data.reader._

trait SourceId {
  def address: Address
  def idOpt: Option[String]
  // Short title for displaying in history list
  def historyTitleShort: String
  // Full title for displaying in history window and window title.
  def historyTitleFull: String
  /**
   * True once any identifying value is known: a module, family, part or hardware number, or at
   * least one PID.
   */
  def isDetected: Boolean
}

object SourceId {
  /**
   * Undetected id of the address, used only to pick the locals of the address.
   */
  def dummy(address: Address): SourceId = address match {
    case a: SuzukiAddress => SuzukiSourceId(a, None, None)
    case a: RenaultAddress => RenaultSourceId(a, None, None)
    case a: UDSCANAddress => UDSSourceId(a, None, None)
    case a: OBDIICANAddress => OBDIICANSourceId(a, IndexedSeq.empty)
    case a: OBDIIKWPAddress => OBDIIKLineSourceId(a, IndexedSeq.empty)
  }
}

/**
 * @param address Source address.
 * @param moduleNumber Module number (detected or manually entered)
 * @param familyNumber Family number (detected or manually entered)
 */
final case class SuzukiSourceId(address: SuzukiAddress, moduleNumber: Option[String], familyNumber: Option[String]) extends SourceId {
  /**
   * Drops one trailing asterisk and upper-cases the rest, so "ab*" becomes "AB" but "ab**" becomes
   * "AB*".
   */
  def normalize(v: String): String = {
    val r = if (v.endsWith("*")) v.dropRight(1) else v
    r.toUpperCase
  }
  /**
   * These are computed on first use, and idOpt and the titles read the raw numbers, not these
   * forms.
   */
  lazy val moduleNormalized: Option[String] = moduleNumber.map(normalize)
  lazy val familyNormalized: Option[String] = familyNumber.map(normalize)

  /**
   * The module number wins over the family number: with address id "A" and module "X" the id is
   * "A~X", whatever the family is.
   */
  override lazy val idOpt: Option[String] = {
    if (moduleNumber.nonEmpty) gen(moduleNumber.get)
    else if (familyNumber.nonEmpty) gen(familyNumber.get)
    else None
  }

  /**
   * Falls back from module to family to the address title, so an undetected id still shows a
   * label.
   */
  override def historyTitleShort: String = {
    moduleNumber match {
      case Some(m) => m
      case None =>
        familyNumber match {
          case Some(f) => f
          case None =>
            address.title
        }
    }
  }

  /**
   * Missing numbers leave empty slots: title "T" with only family "F" gives "T : /F (S)".
   */
  override def historyTitleFull: String = address.title + " : " + moduleNumber.getOrElse("") + "/" + familyNumber.getOrElse("") + " (S)"

  override def isDetected: Boolean = moduleNumber.isDefined || familyNumber.isDefined

  private def gen(number: String) = Some(address.id + "~" + number)

}

final case class RenaultSourceId(address: RenaultAddress, partNumber: Option[String], hardwareNumber: Option[String]) extends SourceId {
  /**
   * Only the part number forms the id, with an R marker: part "P" on address id "A" gives "A~RP".
   */
  override def idOpt: Option[String] = partNumber.map(address.id + "~R" + _)

  override def historyTitleShort: String = {
    partNumber match {
      case Some(p) => p
      case None =>
        hardwareNumber match {
          case Some(h) => h
          case None =>
            address.title
        }
    }
  }

  override def historyTitleFull: String = address.title + " : " + partNumber.getOrElse("") + "/" + hardwareNumber.getOrElse("") + " (R)"

  /**
   * A hardware number alone counts as detected even though idOpt is then None.
   */
  override def isDetected: Boolean = partNumber.isDefined || hardwareNumber.isDefined
}

final case class UDSSourceId(address: UDSCANAddress, moduleNumber: Option[String], familyNumber: Option[String]) extends SourceId {
  def normalize(v: String): String = {
    val r = if (v.endsWith("*")) v.dropRight(1) else v
    r.toUpperCase
  }

  lazy val moduleNormalized: Option[String] = moduleNumber.map(normalize)
  lazy val familyNormalized: Option[String] = familyNumber.map(normalize)

  override lazy val idOpt: Option[String] = {
    if (moduleNumber.nonEmpty) gen(moduleNumber.get)
    else if (familyNumber.nonEmpty) gen(familyNumber.get)
    else None
  }

  override def historyTitleShort: String = {
    moduleNumber match {
      case Some(m) => m
      case None =>
        familyNumber match {
          case Some(f) => f
          case None =>
            address.title
        }
    }
  }

  override def historyTitleFull: String = address.title + " : " + moduleNumber.getOrElse("") + "/" + familyNumber.getOrElse("") + " (U)"

  override def isDetected: Boolean = moduleNumber.isDefined || familyNumber.isDefined

  /**
   * The U marker sets these ids apart from the unmarked Suzuki form "A~X".
   */
  private def gen(number: String) = Some(address.id + "~U" + number)
}

/**
 * OBD-II sources are described by their supported PIDs and create one reader per PID for their
 * transport.
 */
sealed trait OBDIISourceId extends SourceId {
  def pids: IndexedSeq[Byte]
  def newDataReader(pid:Byte):OBDIIDataReader
}

final case class OBDIICANSourceId(address: OBDIICANAddress, pids: IndexedSeq[Byte]) extends OBDIISourceId {
  /**
   * Always None, since the PID list rather than a number describes this source.
   */
  override def idOpt: Option[String] = None

  /**
   * Unlike K-Line, the short title names the protocol instead of the address, so 12 PIDs give
   * "OBD-II (12)".
   */
  override def historyTitleShort: String = "OBD-II (" + pids.size + ")"

  override def historyTitleFull: String = address.title + " ("+pids.size+")"

  override def isDetected: Boolean = pids.nonEmpty

  override def newDataReader(pid: Byte): OBDIIDataReader = new OBDIICANDataReader(pid)
}

final case class OBDIIKLineSourceId(address: OBDIIKWPAddress, pids: IndexedSeq[Byte]) extends OBDIISourceId {
  override def idOpt: Option[String] = None

  override def historyTitleShort: String = address.title + " (" + pids.size + ")"

  override def historyTitleFull: String = address.title + " ("+pids.size+")"

  override def isDetected: Boolean = pids.nonEmpty

  /**
   * The reader type follows the transport: K-Line here, CAN in OBDIICANSourceId.
   */
  override def newDataReader(pid: Byte): OBDIIDataReader = new OBDIIKLineDataReader(pid)
}
