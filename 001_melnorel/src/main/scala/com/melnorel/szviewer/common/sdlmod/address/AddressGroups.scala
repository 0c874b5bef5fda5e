/*
 * Collects diagnostic addresses into per-module groups and into one flat list of all of them, each
 * group mixing CAN, UDS-over-CAN, KWP and 5-baud KWP variants. A separate list of sets marks
 * addresses that exclude one another; it mirrors the groups but adds meter/IPC and TPMS sets whose
 * members appear in no group and so are not in all.
 */
package com.melnorel.szviewer.common.sdlmod.address

object AddressGroups {
  /**
   * Order within a group is kept as written here; AddressSeq.sorted can reorder a group by
   * protocol and code.
   */
  val engineGroup: Seq[Address] = Seq[Address](
    DieselEngine7AKWPAddress,
    EngineCANAddress,
    EngineKWPAddress,
    PowertrainKWPAddress,
    DieselEngineKWPAddress,
    MotoEngineKWPAddress,
    EngineKWP5BaudAddress,
    PowertrainKWP5BaudAddress
  )
  /**
   * PowertrainKWPAddress and PowertrainKWP5BaudAddress also sit in engineGroup, so each powertrain
   * address belongs to both groups.
   */
  val atGroup: Seq[Address] = Seq[Address](
    ATCANAddress,
    ATKWPAddress,
    PowertrainKWPAddress,
    ATKWP5BaudAddress,
    PowertrainKWP5BaudAddress
  )
  val absGroup: Seq[Address] = Seq[Address](
    ABSCANAddress,
    ABSKWPAddress,
    ABSKWP5BaudAddress
  )
  val srsGroup: Seq[Address] = Seq[Address](
    SRSCANAddress,
    SrsUDSCANAddress,
    SRSKWPAddress,
    SRS58KWPAddress,
    SRSKWP5BaudAddress,
    SRS58KWP5BaudAddress
  )
  val psGroup: Seq[Address] = Seq[Address](
    PsCANAddress,
    PSKWPAddress
  )
  val hvacGroup: Seq[Address] = Seq[Address](
    HVACCANAddress,
    HvacKWPAddress,
    ACKWPAddress,
    Hvac2KWPAddress
  )
  val bcmGroup: Seq[Address] = Seq[Address](
    BCMCANAddress,
    BCMKWPAddress
  )
  val fwdGroup: Seq[Address] = Seq[Address](
    FWDCANAddress,
    AlhUDSCANAddress,
    FWDKWPAddress,
    EMCDKWPAddress
  )
  /**
   * Plain Seq concatenation keeps duplicates, so each of the two powertrain addresses appears
   * twice, once from engineGroup and once from atGroup; the inferred type is Seq[Address].
   */
  val all =
    engineGroup ++
    atGroup ++
    absGroup ++
    srsGroup ++
    psGroup ++
    hvacGroup ++
    bcmGroup ++
    fwdGroup

  // Sets of addresses that are mutually exclusive
  val disjoints: Seq[Set[Address]] = Seq(
    Set[Address](
      EngineKWPAddress,
      EngineCANAddress,
      PowertrainKWPAddress,
      DieselEngine7AKWPAddress,
      DieselEngineKWPAddress,
      PowertrainKWP5BaudAddress,
      EngineKWP5BaudAddress,
      MotoEngineKWPAddress
    ),
    Set[Address](
      ATKWPAddress,
      ATCANAddress,
      PowertrainKWPAddress,
      PowertrainKWP5BaudAddress,
      ATKWP5BaudAddress
    ),
    Set[Address](
      ABSKWPAddress,
      ABSCANAddress,
      ABSKWP5BaudAddress
    ),
    Set[Address](
      PSKWPAddress,
      PsCANAddress
    ),
    Set[Address](
      FWDKWPAddress,
      FWDCANAddress,
      EMCDKWPAddress,
      AlhUDSCANAddress
    ),
    Set[Address](
      SRSKWPAddress,
      SRSCANAddress,
      SrsUDSCANAddress,
      SRS58KWPAddress,
      SRS58KWP5BaudAddress,
      SRSKWP5BaudAddress
    ),
    Set[Address](
      HvacKWPAddress,
      Hvac2KWPAddress,
      HVACCANAddress,
      ACKWPAddress
    ),
    Set[Address](
      BCMKWPAddress,
      BCMCANAddress
    ),
    Set[Address](
      MeterKWPAddress,
      IpcCANAddress
    ),
    Set[Address](
      TpmsCANAddress,
      TPMSKWPAddress
    )
  )
}
