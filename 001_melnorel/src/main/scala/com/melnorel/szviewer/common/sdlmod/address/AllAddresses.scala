/*
 * Collects every known diagnostic address into one ordered list and derives lookups from it: a set
 * for membership tests, per-bus subsets, and a reordering that puts each 5-baud address right
 * after its KWP counterpart. All values are computed once, in declaration order, so the reordering
 * can rely on the KWP and 5-baud subsets already being built.
 */
package com.melnorel.szviewer.common.sdlmod.address

import scala.collection.mutable.ArrayBuffer

object AllAddresses {
  val addresses: Seq[Address] = Seq(
    EngineCANAddress,
    EngineKWPAddress,
    PowertrainKWPAddress,
    DieselEngine7AKWPAddress,
    DieselEngineKWPAddress,
    MotoEngineKWPAddress,
    EngineKWP5BaudAddress,
    PowertrainKWP5BaudAddress,
    ATCANAddress,
    ATKWPAddress,
    ATKWP5BaudAddress,
    BMUCANAddress,
    IsgCANAddress,
    ABSCANAddress,
    PsCANAddress,
    FWDCANAddress,
    AlhUDSCANAddress,
    ACCMCANAddress,
    RBSCANAddress,
    SRSCANAddress,
    SrsUDSCANAddress,
    HVACCANAddress,
    BCMCANAddress,
    IpcCANAddress,
    KLSCANAddress,
    AlcCANAddress,
    ICMCANAddress,
    DcbsCANAddress,
    MflCANAddress,
    CswCANAddress,
    AdmCANAdress,
    CgwUDSCANAddress,
    TpmsCANAddress,
    ABSKWPAddress,
    PSKWPAddress,
    FWDKWPAddress,
    EMCDKWPAddress,
    SccKWPAddress,
    SRSKWPAddress,
    SRS58KWPAddress,
    HvacKWPAddress,
    Hvac2KWPAddress,
    BCMKWPAddress,
    MeterKWPAddress,
    TPMSKWPAddress,
    ImmoKWPAddress,
    ACKWPAddress,
    OCMKWPAddress,
    ABSKWP5BaudAddress,
    SRSKWP5BaudAddress,
    SRS58KWP5BaudAddress
  )

  /**
   * Set view of the list, so that isKnown tests membership by equality instead of scanning the
   * list.
   */
  val addressSet: Set[Address] = addresses.toSet

  def isKnown(addr: Address): Boolean = addressSet(addr)

  val kwpAddresses: Set[KWPAddress] = AddressSeq.kwpOnly(addresses).toSet
  val kwp5BaudAddresses: Set[KWP5BaudAddress] = AddressSeq.kwp5BaudOnly(addresses).toSet
  val canAddresses: Set[CANAddress] = AddressSeq.canOnly(addresses).toSet

  /**
   * Example: for the list [K, X, B], where B's related KWP address K is also listed, the result is
   * [K, B, X]. A 5-baud address whose related address is not listed keeps its own position.
   */
  val addresses5BaudRelated: Seq[Address] = {
    //Все 5-бодовые адреса, для которых есть KWP-адрес,
    //должны идти сразу за соответствующим KWP-адресом
    val skip = new scala.collection.mutable.HashSet[Address]()
    val relatedMap = new scala.collection.mutable.HashMap[Address, Address]()
    kwp5BaudAddresses.foreach{ a =>
      val related = a.relatedKWPAddress
      if (kwpAddresses(related)) {
        skip += a
        relatedMap(related) = a
      }
    }

    val res = new ArrayBuffer[Address]()
    // Walks the original order, so every address that is not moved keeps its relative place.
    addresses foreach { a =>
      if (!skip(a)) {
        res += a
        relatedMap.get(a).foreach(a =>
          res += a
        )
      }
    }
    res
  }
}
