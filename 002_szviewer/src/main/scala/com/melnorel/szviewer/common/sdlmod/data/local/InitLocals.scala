/*
 * Fills the lookup tables in LocalMaps with the Locals listed below. Each entry is keyed by a
 * diagnostic Address, and manufacturer-specific entries also carry a part or family number string.
 * Each table maps a key to an inner HashMap from a Local's DataReader to the Local, so one key can
 * hold several Locals as long as their readers differ. Plain registrations go through the implicit
 * AddressLocal methods, while the suzuki and uds helpers spread one self-describing Local across
 * its part-number, family-number and general keys. Some writes overwrite and others keep the first
 * entry, so the order of the calls below decides which Local holds a shared reader slot.
 */
package com.melnorel.szviewer.common.sdlmod.data.local

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.address.can._
import com.melnorel.szviewer.common.address.kline._
import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.sdlmod.data.LocalMaps
import com.melnorel.szviewer.common.sdlmod.data.local.abs._
import com.melnorel.szviewer.common.sdlmod.data.local.adm.{ADM_CAN_79B_39972_62R0_01, ADM_CAN_79B_39972_62R0_08}
import com.melnorel.szviewer.common.sdlmod.data.local.alc.{ALC_CAN_276_38620_61M0_08, ALC_CAN_276_38620_62R1_08}
import com.melnorel.szviewer.common.sdlmod.data.local.at._
import com.melnorel.szviewer.common.sdlmod.data.local.bcm._
import com.melnorel.szviewer.common.sdlmod.data.local.bmu.{BMU_CAN_01_Local, BMU_CAN_03_Local}
import com.melnorel.szviewer.common.sdlmod.data.local.cgw.{CGW_UDS_751_33580_78R0_00, CGW_UDS_751_33580_86R0_00}
import com.melnorel.szviewer.common.sdlmod.data.local.csw.CSW_CAN_08_Local
import com.melnorel.szviewer.common.sdlmod.data.local.dcbs.{DCBS_CAN_777_33990_62R0_08, DCBS_CAN_777_33990_62R0_09}
import com.melnorel.szviewer.common.sdlmod.data.local.ecall.{ECall_CAN_799_38960_54P1_00, ECall_CAN_799_38960_54P1_06}
import com.melnorel.szviewer.common.sdlmod.data.local.engine._
import com.melnorel.szviewer.common.sdlmod.data.local.fwd.{ALH_UDS_772_38885_78R0_00, FWD_CAN_08_Local, FWD_KWP_08_Local, FWD_KWP_21_38885_54J0_08, FWD_KWP_21_38885_78K0_08_Local}
import com.melnorel.szviewer.common.sdlmod.data.local.hvac.{HVAC_CAN_272_39530_61M0_08, HVAC_CAN_08_Local, HVAC_KWP_08_Local, HVAC_KWP_3951059J4_08_Local, HVAC_KWP_Old_08_Local}
import com.melnorel.szviewer.common.sdlmod.data.local.ipc.{IPC_CAN_01_Local, IPC_CAN_274_34110_61MG_01}
import com.melnorel.szviewer.common.sdlmod.data.local.isg.ISG_CAN_715_96100_81P0_01
import com.melnorel.szviewer.common.sdlmod.data.local.kls.{KLS_CAN_275_37171_54P0_08, KLS_CAN_275_37171_61MA_08}
import com.melnorel.szviewer.common.sdlmod.data.local.mfl.{MFL_CAN_08_Local, MFL_CAN_09_Local}
import com.melnorel.szviewer.common.sdlmod.data.local.moto.MotoEngine_KWP_12_32920_06G7_08
import com.melnorel.szviewer.common.sdlmod.data.local.powertrain.Powertrain_KWP_01_Local
import com.melnorel.szviewer.common.sdlmod.data.local.ps.{PS_CAN_08_Local, PS_CAN_263_31390_61M0_08, PS_KWP_00_Local, PS_KWP_08_Local}
import com.melnorel.szviewer.common.sdlmod.data.local.srs._
import com.melnorel.szviewer.common.sdlmod.data.local.tmps.TPMS_CAN_00_Local
import com.melnorel.szviewer.common.sdlmod.data.reader.{DataReader, LocalDataReader}
import com.melnorel.szviewer.common.sdlmod.data.value.bytesvar.ASCIIValue
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.ByteToRealValue

object InitLocals {
  /**
   * Mutates localMaps in place and returns nothing. Running it twice on the same maps rewrites the
   * update-based entries and leaves the getOrElseUpdate-based entries as they already are.
   */
  def initLocals(localMaps: LocalMaps): Unit = {

    // Registers a SuzukiLocal under three keys read from the Local itself. The part-number key
    // uses update, so a later Local with an equal reader replaces the earlier one. The
    // family-number and general keys use getOrElseUpdate, so the first Local for a reader stays.
    // Example: two Locals that share address, family number and reader but differ in part number
    // each get their own part-number slot, while the family and general slots keep whichever was
    // registered first.
    def suzuki(suzukiLocal: SuzukiLocal): Unit = {
      val dataReader = suzukiLocal.dataReader
      localMaps.suzukiLocals.getOrElseUpdate((suzukiLocal.address, suzukiLocal.partNumber), new collection.mutable.HashMap[DataReader, Local])
        .update(dataReader, suzukiLocal)
      localMaps.suzukiLocals.getOrElseUpdate((suzukiLocal.address, suzukiLocal.familyNumber), new collection.mutable.HashMap[DataReader, Local])
        .getOrElseUpdate(dataReader, suzukiLocal)
      // getOrElseUpdate here also means a Local already placed by AddressLocal.local for the same
      // address and reader is not displaced.
      localMaps.generalLocals.getOrElseUpdate(suzukiLocal.address, new collection.mutable.HashMap[DataReader, Local])
        .getOrElseUpdate(dataReader, suzukiLocal)
    }

    // Same three-key pattern as suzuki, but the keyed entries go into udsLocals. The general slot
    // is still generalLocals, so a UDS and a Suzuki Local on one address with one reader compete
    // for the same slot, and the first one registered wins.
    def uds(udsLocal: UDSLocal): Unit = {
      val dataReader = udsLocal.dataReader
      localMaps.udsLocals.getOrElseUpdate((udsLocal.address, udsLocal.partNumber), new collection.mutable.HashMap[DataReader, Local])
        .update(dataReader, udsLocal)
      localMaps.udsLocals.getOrElseUpdate((udsLocal.address, udsLocal.familyNumber), new collection.mutable.HashMap[DataReader, Local])
        .getOrElseUpdate(dataReader, udsLocal)
      localMaps.generalLocals.getOrElseUpdate(udsLocal.address, new collection.mutable.HashMap[DataReader, Local])
        .getOrElseUpdate(dataReader, udsLocal)
    }

    // Lets an Address call local, suzuki or renault directly through implicit conversion. Each
    // method writes exactly one entry with update, so repeating a key and reader replaces the
    // earlier Local. Unlike the outer suzuki helper, the suzuki method here takes its id
    // explicitly and writes only to suzukiLocals, never to generalLocals.
    implicit class AddressLocal(address: Address) {
      def local(local: Local): Unit = {
        localMaps.generalLocals.getOrElseUpdate(address, new collection.mutable.HashMap[DataReader, Local])
          .update(local.dataReader,local)
      }

      def suzuki(idLocal: (String,Local)): Unit = {
        val (id, local) = idLocal
        localMaps.suzukiLocals.getOrElseUpdate((address, id), new collection.mutable.HashMap[DataReader, Local])
          .update(local.dataReader,local)
      }

      /**
       * Mirrors suzuki but writes to renaultLocals, using the id string exactly as given.
       */
      def renault(idLocal: (String,Local)): Unit = {
        val (id, local) = idLocal
        localMaps.renaultLocals.getOrElseUpdate((address, id), new collection.mutable.HashMap[DataReader, Local])
          .update(local.dataReader,local)
      }
    }


    //Engine
    EngineKWPAddress.local(Engine_KWP_00_Local)
    EngineKWPAddress.local(Engine_KWP_02_Local)
    // The same Local objects are registered again under the five-baud address, because each
    // Address is a separate key in generalLocals and a lookup by one would not find entries under
    // the other.
    EngineFiveBaudKWPAddress.local(Engine_KWP_00_Local)
    EngineFiveBaudKWPAddress.local(Engine_KWP_02_Local)
    // Two Locals go under one part id. They sit side by side only if their data readers differ;
    // otherwise the second replaces the first.
    EngineKWPAddress.suzuki("33920-60MS" -> Engine_KWP_D13A_01_Local)
    EngineKWPAddress.suzuki("33920-60MS" -> Engine_KWP_D13A_02_Local)
    EngineCANAddress.local(Engine_CAN_00_Local)
    EngineCANAddress.local(Engine_CAN_90_Local)

    //Powertrain ECU
    PowertrainKWPAddress.local(Engine_KWP_00_Local)
    PowertrainKWPAddress.local(Powertrain_KWP_01_Local)
    PowertrainFiveBaudKWPAddress.local(Engine_KWP_00_Local)
    PowertrainFiveBaudKWPAddress.local(Powertrain_KWP_01_Local)

    //Diesel Engine
    DieselEngine7AKWPAddress.local(RenaultDiesel_KWP7A_A0_Local)
    DieselEngine7AKWPAddress.local(RenaultDiesel_KWP7A_A2_Local)
    DieselEngine7AKWPAddress.local(RenaultDiesel_KWP7A_A5_Local)
    DieselEngine7AKWPAddress.local(RenaultDiesel_KWP7A_CD_Local)

    // Each Renault Local is filed under two part ids, so a lookup by either number returns the
    // same object.
    DieselEngine7AKWPAddress.renault("8200987011" -> RenaultDiesel_KWP7A_8200987011_A0_Local)
    DieselEngine7AKWPAddress.renault("8200518648" -> RenaultDiesel_KWP7A_8200987011_A0_Local)
    DieselEngine7AKWPAddress.renault("8200987011" -> RenaultDiesel_KWP7A_8200987011_A1_Local)
    DieselEngine7AKWPAddress.renault("8200518648" -> RenaultDiesel_KWP7A_8200987011_A1_Local)
    DieselEngine7AKWPAddress.renault("8200987011" -> RenaultDiesel_KWP7A_8200987011_A3_Local)
    DieselEngine7AKWPAddress.renault("8200518648" -> RenaultDiesel_KWP7A_8200987011_A3_Local)
    DieselEngine7AKWPAddress.renault("8200987011" -> RenaultDiesel_KWP7A_8200987011_A6_Local)
    DieselEngine7AKWPAddress.renault("8200518648" -> RenaultDiesel_KWP7A_8200987011_A6_Local)
    DieselEngine7AKWPAddress.renault("8200987011" -> RenaultDiesel_KWP7A_8200987011_A7_Local)
    DieselEngine7AKWPAddress.renault("8200518648" -> RenaultDiesel_KWP7A_8200987011_A7_Local)

    // Suzuki moto
    suzuki(MotoEngine_KWP_12_32920_06G7_08)

    //AT
    ATKWPAddress.local(AT_KWP_00_Local)
    // AT_KWP_00_Local is reachable both through the general address slot and through this
    // part-number key.
    ATKWPAddress.suzuki("38880-54J1" -> AT_KWP_00_Local)
    ATFiveBaudKWPAddress.local(AT_KWP_00_Local)

    ATCANAddress.local(AT_CAN_00_Local)
    // Two part numbers share one Local; both keys point to the same instance.
    ATCANAddress.suzuki("38880-79K0" -> AT_CAN_AT5_00_Local)
    ATCANAddress.suzuki("38880-79K3" -> AT_CAN_AT5_00_Local)
    ATCANAddress.local(AT_CAN_01_Local)
    ATCANAddress.local(AT_CAN_03_Local)
    ATCANAddress.local(AT_CAN_04_Local)
    ATCANAddress.local(AT_CAN_05_Local)
    // The outer helper takes address, part number and family number from the Local itself rather
    // than from the call.
    suzuki(AT_CAN_7E1_23100_66RF_06)

    // AT common
    val atLocal80 = new LocalLocal(0x80) {
      As("Firmware?") asVerbose new ASCIIValue(0, 11)
    }
    ATKWPAddress.local(atLocal80)
    ATCANAddress.local(atLocal80)

    //ABS
    ABSKWPAddress.local(ABS_KWP_00_Local)
    ABSFiveBaudKWPAddress.local(ABS_KWP_00_Local)
    ABSKWPAddress.local(ABS_KWP_08_Local)
    ABSFiveBaudKWPAddress.local(ABS_KWP_08_Local)
    // Several part numbers reuse the same pair of ABS Locals, so each part-number key holds both,
    // provided their readers differ.
    ABSKWPAddress.suzuki("59100-59J0" -> ABS_5910059J0_KWP_00_Local)
    ABSKWPAddress.suzuki("59100-59J0" -> ABS_5910059J0_KWP_08_Local)
    ABSKWPAddress.suzuki("56110-84E0" -> ABS_5910059J0_KWP_00_Local)
    ABSKWPAddress.suzuki("56110-84E0" -> ABS_5910059J0_KWP_08_Local)

    ABSCANAddress.local(ABS_CAN_00_Local)
    suzuki(ABS_CAN_261_56100_61MB_00)

    //SRS
    SRSKWPAddress.local(SRS_00_Local)
    SRSKWPAddress.local(SRS_KWP_08_Local)
    SRSFiveBaudKWPAddress.local(SRS_00_Local)
    SRSFiveBaudKWPAddress.local(SRS_KWP_08_Local)
    SRSKWPAddress.suzuki("38910-82K4" -> SRS_08_DTC_Local)
    SRSKWPAddress.suzuki("38910-50M0" -> SRS_08_DTC_Local)
    SRSKWPAddress.suzuki("38910-59J4" -> SRS_KWP_3891059J4_08_Local)
    SRSKWPAddress.suzuki("38910-86G0" -> SRS_KWP_3891059J4_08_Local)
    SRSKWPAddress.suzuki("38910-76K3" -> SRS_KWP_3891076K3_08_Local)
    SRSKWPAddress.suzuki("38910-76K4" -> SRS_KWP_3891076K3_08_Local)
    SRSKWPAddress.suzuki("38910-65J0" -> SRS_KWP_3891076K3_08_Local)

    SRSCANAddress.local(SRS_00_Local)
    SRSCANAddress.local(SRS_08_DTC_Local)

    // An anonymous BaseLocal whose reader comes from LocalDataReader.of(0x58). Because local uses
    // update, it replaces any earlier SRS KWP entry keyed by an equal reader.
    SRSKWPAddress.local(new BaseLocal(LocalDataReader.of(0x58)) {
      As("Ignition voltage") asVerbose new ByteToRealValue(0, Units.volt, 0.847457627118644, 6.779661016949152)
    })

    //HVAC
    HvacKWPAddress.local(HVAC_KWP_08_Local)
    // Three part numbers share the older HVAC Local, while a fourth gets its own variant.
    HvacKWPAddress.suzuki("39510-59J0" -> HVAC_KWP_Old_08_Local)
    HvacKWPAddress.suzuki("74400-54J0" -> HVAC_KWP_Old_08_Local)
    HvacKWPAddress.suzuki("95610-54J0" -> HVAC_KWP_Old_08_Local)
    HvacKWPAddress.suzuki("39510-59J4" -> HVAC_KWP_3951059J4_08_Local)
    // This call comes before the plain HVAC CAN entry. If the two shared an address and reader,
    // the later update would replace this Local in the general slot, while its part and family
    // slots would stay.
    suzuki(HVAC_CAN_272_39530_61M0_08)
    HVACCANAddress.local(HVAC_CAN_08_Local)

    //BCM
    BCMKWPAddress.local(BCM_KWP_08_Local)
    BCMKWPAddress.local(BCM_KWP_09_Local)
    BCMKWPAddress.suzuki("36780-50J0" -> BCM_KWP_XL7_08_Local)
    BCMKWPAddress.suzuki("36780-53J0" -> BCM_KWP_XL7_08_Local)
    BCMKWPAddress.suzuki("36770-65J1" -> BCM_KWP_08_Local)
    BCMKWPAddress.suzuki("36770-65J1" -> BCM_KWP_09_Local)

    BCMCANAddress.local(BCM_CAN_08_Local)
    BCMCANAddress.suzuki("36770-76K0" -> BCM_CAN_GV32_08_Local)
    BCMCANAddress.suzuki("36770-76K3" -> BCM_CAN_GV32_08_Local)
    suzuki(BCM_CAN_271_36770_61M1_08)

    //FWD
    FWDKWPAddress.local(FWD_KWP_08_Local)
    // Uses the explicit-id form, so only the suzukiLocals entry is written here; the helper call
    // after it fills all three keys.
    FWDKWPAddress.suzuki("38885-78K0" -> FWD_KWP_21_38885_78K0_08_Local)
    suzuki(FWD_KWP_21_38885_54J0_08)

    FWDCANAddress.local(FWD_CAN_08_Local)

    //PS
    PSKWPAddress.local(PS_KWP_00_Local)
    PSKWPAddress.local(PS_KWP_08_Local)
    PsCANAddress.local(PS_CAN_08_Local)
    // Runs after PsCANAddress.local, so its general write cannot displace an entry already stored
    // under the same address and reader.
    suzuki(PS_CAN_263_31390_61M0_08)

    //BMU
    BMUCANAddress.local(BMU_CAN_01_Local)
    BMUCANAddress.local(BMU_CAN_03_Local)

    //TPMS
    TpmsCANAddress.local(TPMS_CAN_00_Local)

    //MFL
    MflCANAddress.local(MFL_CAN_08_Local)
    MflCANAddress.local(MFL_CAN_09_Local)

    //CSW
    CswCANAddress.local(CSW_CAN_08_Local)

    //IPC
    IpcCANAddress.local(IPC_CAN_01_Local)
    // The helper's general write sits next to IPC_CAN_01_Local only when the two readers differ;
    // otherwise the earlier local entry is kept.
    suzuki(IPC_CAN_274_34110_61MG_01)

    //ISG
    suzuki(ISG_CAN_715_96100_81P0_01)

    //ALC
    suzuki(ALC_CAN_276_38620_62R1_08)
    // Each helper call here writes three keys. Locals sharing a family number and reader leave
    // only the first one registered in the family slot, so swapping these lines could change which
    // one a family lookup returns.
    suzuki(ALC_CAN_276_38620_61M0_08)

    //DCBS
    suzuki(DCBS_CAN_777_33990_62R0_08)
    // Consecutive variants stay apart under their part numbers whatever their readers, since
    // part-number keys use update per part.
    suzuki(DCBS_CAN_777_33990_62R0_09)

    //ADM
    suzuki(ADM_CAN_79B_39972_62R0_01)
    suzuki(ADM_CAN_79B_39972_62R0_08)

    //E-Call
    suzuki(ECall_CAN_799_38960_54P1_00)
    suzuki(ECall_CAN_799_38960_54P1_06)

    // KLS
    suzuki(KLS_CAN_275_37171_54P0_08)
    suzuki(KLS_CAN_275_37171_61MA_08)

    // AT UDS
    uds(AT_UDS_7E1_38880_62M2_01)

    // SRS UDS
    uds(SRS_UDS_793_38910_78R2_00)
    // Each SRS UDS Local gets its own part-number key. Any that share a family number and reader
    // leave only the one registered first in the family and general slots, so the order of these
    // lines matters.
    uds(SRS_UDS_793_38910_54P2_00)
    uds(SRS_UDS_793_38910_86RC_00)
    uds(SRS_UDS_793_38910_62RG_00)
    uds(SRS_UDS_793_38910_78RA_00)
    uds(SRS_UDS_793_38910_61M0_00)

    // GW UDS
    uds(CGW_UDS_751_33580_78R0_00)
    // Same uds path for the gateway variants: separate part-number keys, with the family and
    // general slots keeping the first one registered per reader.
    uds(CGW_UDS_751_33580_86R0_00)

    // ALH UDS
    uds(ALH_UDS_772_38885_78R0_00)

  }

}
