/*
 * Collects the known ECU addresses into ordered sequences per unit group, their combined sequence
 * and set, and a separate list of address sets per unit. The per-group sequences feed allGroup,
 * which allGroupSet turns into a set. The second entry of disjoints reuses obdIIEngineGroup. The
 * other entries of disjoints are written out by hand, so changing a group does not change them.
 */
package com.melnorel.szviewer.common.address

import com.melnorel.szviewer.common.address.can._
import com.melnorel.szviewer.common.address.kline._

object AddressGroups {
  final val obdIIEngineGroup: Seq[Address] = Seq(
    EngineOBDIICANAddress,
    OBDIIFastInitKWPAddress,
    OBDIIFiveBaudKWPAddress
  )
  final val engineGroup: Seq[Address] = Seq(
    DieselEngine7AKWPAddress,
    EngineCANAddress,
    EngineKWPAddress,
    PowertrainKWPAddress,
    DieselEngineKWPAddress,
    MotorEngineKWPAddress,
    EngineFiveBaudKWPAddress,
    PowertrainFiveBaudKWPAddress
  )
  final val atGroup: Seq[Address] = Seq(
    ATCANAddress,
    ATUDSCANAddress,
    ATKWPAddress,
    PowertrainKWPAddress,
    ATFiveBaudKWPAddress,
    PowertrainFiveBaudKWPAddress
  )
  final val absGroup: Seq[Address] = Seq(
    ABSCANAddress,
    ABSKWPAddress,
    ABSFiveBaudKWPAddress
  )
  final val srsGroup: Seq[Address] = Seq(
    SRSCANAddress,
    SrsUDSCANAddress,
    SRSKWPAddress,
    SRS58KWPAddress,
    SRSFiveBaudKWPAddress,
    SRS58FiveBaudKWPAddress
  )
  final val psGroup: Seq[Address] = Seq(
    PsCANAddress,
    PSKWPAddress
  )
  final val hvacGroup: Seq[Address] = Seq(
    HVACCANAddress,
    HvacKWPAddress,
    ACKWPAddress,
    Hvac2KWPAddress
  )
  final val bcmGroup: Seq[Address] = Seq(
    BCMCANAddress,
    BCMKWPAddress
  )
  final val tpmsGroup: Seq[Address] = Seq(
    TpmsCANAddress,
    TPMSKWPAddress
  )

  final val fwdGroup: Seq[Address] = Seq(
    FWDCANAddress,
    AlhUDSCANAddress,
    FWDKWPAddress,
    EMCDKWPAddress
  )
  /**
   * Concatenation keeps group order and keeps duplicates. PowertrainKWPAddress and
   * PowertrainFiveBaudKWPAddress are in both engineGroup and atGroup, so each appears twice here.
   */
  final val allGroup: Seq[Address] =
    obdIIEngineGroup ++
      engineGroup ++
      atGroup ++
      absGroup ++
      srsGroup ++
      psGroup ++
      hvacGroup ++
      bcmGroup ++
      fwdGroup ++
      tpmsGroup

  /**
   * Converting to a set gives fast membership checks and keeps each Powertrain address only once.
   */
  final val allGroupSet: Set[Address] = allGroup.toSet

  /**
   * Address sets grouped by unit. Unlike allGroup, they also hold MeterKWPAddress, IpcCANAddress,
   * IsgCANAddress and IsgUDSCANAddress. Both Powertrain addresses are members of the engine set
   * and also of the AT set.
   */
  final val disjoints: Seq[Set[Address]] = Seq[Set[Address]](
    Set(
      EngineKWPAddress,
      EngineCANAddress,
      PowertrainKWPAddress,
      DieselEngine7AKWPAddress,
      DieselEngineKWPAddress,
      PowertrainFiveBaudKWPAddress,
      EngineFiveBaudKWPAddress,
      MotorEngineKWPAddress
    ),
    obdIIEngineGroup.toSet,
    Set(
      ATKWPAddress,
      ATUDSCANAddress,
      ATCANAddress,
      PowertrainKWPAddress,
      PowertrainFiveBaudKWPAddress,
      ATFiveBaudKWPAddress
    ),
    Set(
      ABSKWPAddress,
      ABSCANAddress,
      ABSFiveBaudKWPAddress
    ),
    Set(
      PSKWPAddress,
      PsCANAddress
    ),
    Set(
      FWDKWPAddress,
      FWDCANAddress,
      EMCDKWPAddress,
      AlhUDSCANAddress
    ),
    Set(
      SRSKWPAddress,
      SRSCANAddress,
      SrsUDSCANAddress,
      SRS58KWPAddress,
      SRS58FiveBaudKWPAddress,
      SRSFiveBaudKWPAddress
    ),
    Set(
      HvacKWPAddress,
      Hvac2KWPAddress,
      HVACCANAddress,
      ACKWPAddress
    ),
    Set(
      BCMKWPAddress,
      BCMCANAddress
    ),
    Set(
      MeterKWPAddress,
      IpcCANAddress
    ),
    Set(
      TpmsCANAddress,
      TPMSKWPAddress
    ),
    Set(
      IsgCANAddress,
      IsgUDSCANAddress
    )
  )

}
