/*
 * Maps each diagnostic address and one-byte local identifier to a Local definition, keeping a
 * generic table plus Suzuki and Renault tables keyed by address and a part, family or hardware
 * string. The object body fills these mutable maps once, when Locals is first used, through the
 * L(...) builder and suzuki(...). getMap picks one whole table for a SourceId, and allSorted,
 * local and filterLocals read from that table. Registration order matters: `local`, `suzuki` and
 * `renault` overwrite an existing key, while suzuki(SuzukiLocal) fills the family and generic
 * slots only if they are still empty.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.id.{RenaultSourceId, SourceId, SuzukiSourceId}
import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.sdlmod.address._
import com.melnorel.szviewer.common.sdlmod.local.data.adm.ADM_CAN_79B_39972_62R0_08
import com.melnorel.szviewer.common.sdlmod.local.data.alc.ALC_CAN_276_38620_62R1_08
import com.melnorel.szviewer.common.sdlmod.local.data.dcbs.{DCBS_CAN_777_33990_62R0_08, DCBS_CAN_777_33990_62R0_09}
import com.melnorel.szviewer.common.sdlmod.local.data.engine.{KWP_7A_8200987011_A0, KWP_7A_8200987011_A1, KWP_7A_8200987011_A3, KWP_7A_8200987011_A6, KWP_7A_8200987011_A7}
import com.melnorel.szviewer.common.sdlmod.local.data.fwd.KWP_21_38885_78K0_08
import com.melnorel.szviewer.common.sdlmod.local.data.isg.ISG_CAN_715_96100_81P0_01
import com.melnorel.szviewer.common.sdlmod.local.value.{ASCIIValue, ByteToRealValue}
import com.melnorel.szviewer.common.sdlmod.local.{Local, SuzukiLocal}

import scala.collection.mutable

object Locals {
  /**
   * Returned by local() when the chosen table has no entry for the requested identifier, so
   * callers never receive null.
   */
  val emptyLocal: Local = new Local {}
  /**
   * Generic table: address, then local byte. It is the fallback for every source whose specific
   * lookup finds nothing.
   */
  protected val locals: mutable.HashMap[Address, mutable.HashMap[Byte, Local]] = new mutable.HashMap[Address, mutable.HashMap[Byte, Local]]()
  /**
   * Keyed by address paired with a Suzuki part or family string; the inner map is keyed by local
   * byte the same way as the generic table.
   */
  protected val suzukiLocals: mutable.HashMap[(Address, String), mutable.HashMap[Byte, Local]] = new mutable.HashMap[(Address, String), mutable.HashMap[Byte, Local]]()
  protected val renaultLocals: mutable.HashMap[(Address, String), mutable.HashMap[Byte, Local]] = new mutable.HashMap[(Address, String), mutable.HashMap[Byte, Local]]()
  val emptyMap: Map[Byte, Local] = Map.empty[Byte, Local]

  /**
   * A specific table found here replaces the generic one outright rather than merging with it.
   * Example: at SRSKWPAddress a Suzuki module "38910-59J4" yields a map holding only 0x08, so its
   * local 0x00 (SRSLocal in the generic table) is not visible. If the module string is absent or
   * unregistered, the family string is tried, then the generic table.
   */
  def getMap(sourceId: SourceId): scala.collection.Map[Byte, Local] = sourceId match {
    case x: SuzukiSourceId =>
      val opt = g(x.moduleNormalized, x) orElse
        g(x.familyNormalized, x)
      opt.getOrElse(defaultLocal(sourceId))

    case x: RenaultSourceId =>
      val opt = g(x.partNumber, x) orElse
        g(x.hardwareNumber, x)
      opt.getOrElse(defaultLocal(sourceId))
    case _ => defaultLocal(sourceId)
  }

  /**
   * Masking with 0xff sorts bytes as unsigned: 0xa0 is stored as -96 but sorts as 160, after 0x08.
   */
  def allSorted(sourceId: SourceId): Seq[(Byte, Local)] = getMap(sourceId).toSeq.sortBy(_._1 & 0xff)
  def local(sourceId: SourceId, localId: Byte): Local = getMap(sourceId).getOrElse(localId, emptyLocal)

  /**
   * Searches the generic table for the address, then every Suzuki table whose key has that
   * address, whatever its string; the Renault tables are not searched.
   */
  def exists(address: Address, condition: (Local) => Boolean): Boolean = {
    locals.get(address) match {
      case Some(x) =>
        x.values.exists(condition)
      case None =>
        false
    } ||
      suzukiLocals.filter(_._1._1 == address).exists(_._2.values.exists(condition))
  }

  /**
   * Keeps the identifiers whose Local passes the filter and returns them in the same unsigned
   * order as allSorted.
   */
  def filterLocals(sourceId: SourceId, filter: (Local) => Boolean): Seq[Byte] = {
    getMap(sourceId).flatMap(p => if (filter(p._2)) Iterable(p._1) else Iterable.empty).toSeq.sortBy(_ & 0xff)
  }

  /**
   * The identifier is an Int so hex literals such as 0xa0 can be written; toByte keeps only the
   * low 8 bits.
   */
  def L(key: (Address, Int)) = new L(key)
  class L(key: (Address, Int)) {
    def local(l: Local): Unit = {
      // getOrElseUpdate creates the inner map on the first registration for an address; the
      // assignment then overwrites any earlier Local for the same identifier.
      locals.getOrElseUpdate(key._1, new mutable.HashMap)(key._2.toByte) = l
    }

    def suzuki(l: (String, Local)): Unit = {
      suzukiLocals.getOrElseUpdate((key._1, l._1), new mutable.HashMap)(key._2.toByte) = l._2
    }

    def renault(l: (String, Local)): Unit = {
      renaultLocals.getOrElseUpdate((key._1, l._1), new mutable.HashMap)(key._2.toByte) = l._2
    }
  }
  /**
   * The part-number slot is overwritten, but the family and generic slots use getOrElseUpdate, so
   * the first SuzukiLocal registered for a family or address keeps those slots.
   */
  def suzuki(suzukiLocal: SuzukiLocal): Unit = {
    val localByte: Byte = suzukiLocal.local.toByte
    suzukiLocals.getOrElseUpdate(suzukiLocal.address -> suzukiLocal.partNumber, new mutable.HashMap())(localByte) = suzukiLocal
    suzukiLocals.getOrElseUpdate(suzukiLocal.address -> suzukiLocal.familyNumber, new mutable.HashMap()).getOrElseUpdate(localByte,suzukiLocal)
    locals.getOrElseUpdate(suzukiLocal.address,new mutable.HashMap()).getOrElseUpdate(localByte,suzukiLocal)
  }

  // KWP and 5-baud addresses register the same Local objects, so both transports decode identical
  // data.
  L(EngineKWPAddress -> 0) local EngineKWPLocal
  L(EngineKWPAddress -> 2) local EngineKWP02Local
  L(EngineKWP5BaudAddress -> 0) local EngineKWPLocal
  L(EngineKWP5BaudAddress -> 2) local EngineKWP02Local
  // Identifier 2 for this part is registered again on the next line, giving the Suzuki table both
  // 1 and 2; its lookups never fall back to the generic EngineKWP02Local.
  L(EngineKWPAddress -> 1) suzuki ("33920-60MS" -> EngineKWPD13A01Local)
  L(EngineKWPAddress -> 2) suzuki ("33920-60MS" -> EngineKWPD13A02Local)

  L(EngineCANAddress -> 0) local EngineCANLocal
  L(EngineCANAddress -> 0x90) local EngineCAN90Local

  L(PowertrainKWPAddress -> 0) local EngineKWPLocal
  L(PowertrainKWPAddress -> 1) local Powertrain01Local
  L(PowertrainKWP5BaudAddress -> 0) local EngineKWPLocal
  L(PowertrainKWP5BaudAddress -> 1) local Powertrain01Local

  L(DieselEngine7AKWPAddress -> 0xa0) local DieselA0Local
  L(DieselEngine7AKWPAddress -> 0xa2) local DieselA2Local
  L(DieselEngine7AKWPAddress -> 0xa5) local DieselA5Local
  L(DieselEngine7AKWPAddress -> 0xcd) local DieselCDLocal
  // Both Renault part numbers point to the same definitions, so a source matching either string
  // gets an identical table.
  L(DieselEngine7AKWPAddress -> 0xa0) renault ("8200987011" -> KWP_7A_8200987011_A0)
  L(DieselEngine7AKWPAddress -> 0xa0) renault ("8200518648" -> KWP_7A_8200987011_A0)
  L(DieselEngine7AKWPAddress -> 0xa1) renault ("8200987011" -> KWP_7A_8200987011_A1)
  L(DieselEngine7AKWPAddress -> 0xa1) renault ("8200518648" -> KWP_7A_8200987011_A1)
  L(DieselEngine7AKWPAddress -> 0xa3) renault ("8200987011" -> KWP_7A_8200987011_A3)
  L(DieselEngine7AKWPAddress -> 0xa3) renault ("8200518648" -> KWP_7A_8200987011_A3)
  L(DieselEngine7AKWPAddress -> 0xa6) renault ("8200987011" -> KWP_7A_8200987011_A6)
  L(DieselEngine7AKWPAddress -> 0xa6) renault ("8200518648" -> KWP_7A_8200987011_A6)
  L(DieselEngine7AKWPAddress -> 0xa7) renault ("8200987011" -> KWP_7A_8200987011_A7)
  L(DieselEngine7AKWPAddress -> 0xa7) renault ("8200518648" -> KWP_7A_8200987011_A7)

  L(ATKWPAddress -> 0) local ATKWPLocal
  L(ATKWP5BaudAddress -> 0) local ATKWPLocal
  L(ATCANAddress -> 0) local ATCAN00Local
  // Two part numbers share one Local while other AT modules keep the generic ATCAN00Local at
  // identifier 0.
  L(ATCANAddress -> 0) suzuki ("38880-79K0" -> ATCAN00AT5Local)
  L(ATCANAddress -> 0) suzuki ("38880-79K3" -> ATCAN00AT5Local)
  L(ATCANAddress -> 1) local ATCAN01Local
  L(ATCANAddress -> 3) local ATCAN03Local
  L(ATCANAddress -> 4) local ATCAN04Local
  L(ATCANAddress -> 5) local ATCAN05Local

  /**
   * Defined once as a value so the same instance can be registered for both the KWP and the CAN
   * address at 0x80.
   */
  val atLocal80: Local = new Local {
    As("Firmware?") asVerbose ASCIIValue(0,11)
  }
  L(ATKWPAddress -> 0x80) local atLocal80
  L(ATCANAddress -> 0x80) local atLocal80

  L(ABSKWPAddress       -> 0x00) local ABSLocal
  L(ABSKWP5BaudAddress  -> 0x00) local ABSLocal
  L(ABSKWPAddress       -> 0x08) local ABS08Local
  L(ABSKWP5BaudAddress  -> 0x08) local ABS08Local
  L(ABSKWPAddress       -> 0x00) suzuki ("59100-59J0" -> ABS_5910059J0_KWP_00_Local)
  L(ABSKWPAddress       -> 0x08) suzuki ("59100-59J0" -> ABS_5910059J0_KWP_08_Local)
  L(ABSKWPAddress       -> 0x00) suzuki ("56110-84E0" -> ABS_5910059J0_KWP_00_Local)
  L(ABSKWPAddress       -> 0x08) suzuki ("56110-84E0" -> ABS_5910059J0_KWP_08_Local)
  L(ABSCANAddress       -> 0x00) local ABSCANLocal

  L(SRSKWPAddress       -> 0x00) local SRSLocal
  L(SRSKWPAddress       -> 0x08) local SRS08Local
  L(SRSKWP5BaudAddress  -> 0x00) local SRSLocal
  L(SRSKWP5BaudAddress  -> 0x08) local SRS08Local
  L(SRSKWPAddress       -> 0x08) suzuki ("38910-82K4" -> SRS08DTCLocal)
  L(SRSKWPAddress       -> 0x08) suzuki ("38910-50M0" -> SRS08DTCLocal)
  L(SRSKWPAddress       -> 0x08) suzuki ("38910-59J4" -> SRS_3891059J4_KWP_08_Local)
  L(SRSKWPAddress       -> 0x08) suzuki ("38910-86G0" -> SRS_3891059J4_KWP_08_Local)
  L(SRSKWPAddress       -> 0x08) suzuki ("38910-76K3" -> SRS_3891076K3_KWP_08_Local)
  L(SRSKWPAddress       -> 0x08) suzuki ("38910-76K4" -> SRS_3891076K3_KWP_08_Local)
  L(SRSKWPAddress       -> 0x08) suzuki ("38910-65J0" -> SRS_3891076K3_KWP_08_Local)
  L(SRSCANAddress       -> 0x00) local SRSLocal
  L(SRSCANAddress       -> 0x08) local SRS08DTCLocal

  // Built inline and registered only under SRSKWPAddress at 0x58; it is not shared with the 5-baud
  // or CAN addresses.
  L(SRSKWPAddress       -> 0x58) local new Local with GeneralData {
    As("Ignition voltage") asVerbose ByteToRealValue(0, Units.volt, 0.847457627118644, 6.779661016949152)
  }

  L(HvacKWPAddress      -> 0x08) local HVAC08Local
  L(HvacKWPAddress      -> 0x08) suzuki ("39510-59J0" -> HVAC08OldLocal)
  L(HvacKWPAddress      -> 0x08) suzuki ("74400-54J0" -> HVAC08OldLocal)
  L(HvacKWPAddress      -> 0x08) suzuki ("95610-54J0" -> HVAC08OldLocal)
  L(HvacKWPAddress      -> 0x08) suzuki ("39510-59J4" -> HVAC_3951059J4_KWP_08_Local)
  L(HVACCANAddress      -> 0x08) local HVACCAN08Local

  L(BCMKWPAddress -> 0x08) local BCM08Local
  L(BCMKWPAddress -> 0x09) local BCM09LocalA
  L(BCMKWPAddress -> 0x08) suzuki ("36780-50J0" -> BCM08XL7Local)
  L(BCMKWPAddress -> 0x08) suzuki ("36780-53J0" -> BCM08XL7Local)
  L(BCMKWPAddress -> 0x08) suzuki ("36770-65J1" -> BCM08Local)
  L(BCMKWPAddress -> 0x09) suzuki ("36770-65J1" -> BCM09LocalA)

  L(BCMCANAddress -> 0x08) local BCMCAN08Local
  L(BCMCANAddress -> 0x08) suzuki ("36770-76K0" -> BCMCAN08GV32Local)
  L(BCMCANAddress -> 0x08) suzuki ("36770-76K3" -> BCMCAN08GV32Local)


  L(FWDKWPAddress -> 0x08) local FWD08Local
  L(FWDKWPAddress -> 0x08) suzuki ("38885-78K0" -> KWP_21_38885_78K0_08)
  L(FWDCANAddress -> 0x08) local FWDCAN08Local

  L(PSKWPAddress -> 0x00) local PS00Local
  L(PSKWPAddress -> 0x08) local PS08Local

  L(PsCANAddress -> 0x08) local PsCAN08Local

  L(BMUCANAddress -> 0x01) local BMUCAN01Local
  L(BMUCANAddress -> 0x03) local BMUCAN03Local

  L(TpmsCANAddress -> 0x00) local TpmsCAN00Local

  L(MflCANAddress -> 0x08) local MflCAN08Local
  L(MflCANAddress -> 0x09) local MflCAN09Local

  L(CswCANAddress -> 0x08) local CswCAN08Local

  L(IpcCANAddress -> 0x01) local IpcCAN01Local

  // These objects carry their own address, local, part and family numbers, so no L(...) key is
  // written here.
  suzuki(ISG_CAN_715_96100_81P0_01)
  suzuki(ALC_CAN_276_38620_62R1_08)

  suzuki(DCBS_CAN_777_33990_62R0_08)
  suzuki(DCBS_CAN_777_33990_62R0_09)

  suzuki(ADM_CAN_79B_39972_62R0_08)

  /**
   * Returns an empty map, not null, when the address was never registered, so lookups and sorting
   * still work.
   */
  private def defaultLocal(sourceId: SourceId) = {
    locals.getOrElse(sourceId.address, emptyMap)
  }

  /**
   * An empty option gives None at once; otherwise the address and string form the key. The
   * overloads differ only in which table they read.
   */
  private def g(v: Option[String], id: SuzukiSourceId) =
    v.flatMap(x => suzukiLocals.get(id.address -> x))

  private def g(v: Option[String], id: RenaultSourceId) =
    v.flatMap(x => renaultLocals.get(id.address -> x))
}
