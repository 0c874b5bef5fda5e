/*
 * Keeps the fixed registry of diagnostic addresses the viewer knows, covering CAN, UDS and KWP
 * fast-init and five-baud addresses, and derives lookup views from it. Every per-family set is
 * built by AddressSeq helpers from the same addresses list, so adding an address here updates all
 * of them. The final sequence keeps the list order but moves each five-baud address whose
 * fast-init counterpart is listed so that it sits right after that counterpart.
 */
package com.melnorel.szviewer.common.address

import com.melnorel.szviewer.common.address.can.{UnknownSuzukiCANAddress, _}
import com.melnorel.szviewer.common.address.kline.{UnknownSuzukiFastInitKWPAddress, _}

import scala.collection.mutable

object AllAddresses {
  /**
   * The order here is the display order that allAddressesWithGrouped5BaudRelated keeps. Duplicate
   * entries would collapse in addressSet but stay in this Seq.
   */
  final val addresses: Seq[Address] = Seq(
    EngineCANAddress,
    EngineKWPAddress,
    PowertrainKWPAddress,
    DieselEngine7AKWPAddress,
    DieselEngineKWPAddress,
    EngineOBDIICANAddress,
    OBDIIFastInitKWPAddress,
    OBDIIFiveBaudKWPAddress,
    MotorEngineKWPAddress,
    EngineFiveBaudKWPAddress,
    PowertrainFiveBaudKWPAddress,
    ATCANAddress,
    ATUDSCANAddress,
    ATKWPAddress,
    ATFiveBaudKWPAddress,
    BMUCANAddress,
    IsgCANAddress,
    IsgUDSCANAddress,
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
    AdmCANAddress,
    CgwUDSCANAddress,
    TpmsCANAddress,
    ECallCANAddress,
    INVCANAddress,
    HVBMUCANAddress,
    HCUCANAddress,
    GWCANAddress,
    CNGCANAddress,
    DCUUDSCANAddress,
    BSMUDSCANAddress,
    REBSUDSCANAddress,
    HUDCANAddress,
    UnknownSuzukiCANAddress.unknown241,
    UnknownSuzukiCANAddress.unknown242,
    UnknownSuzukiCANAddress.unknown243,
    UnknownSuzukiCANAddress.unknown265,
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
    AVASKWPAddress,
    UnknownSuzukiFastInitKWPAddress.unknown1F,
    ABSFiveBaudKWPAddress,
    SRSFiveBaudKWPAddress,
    SRS58FiveBaudKWPAddress
  )
  final val addressSet : Set[Address] = addresses.toSet
  /**
   * Checks membership in addressSet rather than scanning the list.
   */
  def isKnown(addr:Address):Boolean = addressSet(addr)

  /**
   * These vals read addresses, so they must stay below it: object vals initialise top to bottom,
   * and a val placed above would see addresses as null.
   */
  final val suzukiFIKwpAddresses: Set[SuzukiFastInitKWPAddress] = AddressSeq.suzukiKwpFastInitOnly(addresses).toSet
  final val suzuki5BaudKwpAddresses: Set[SuzukiFiveBaudKWPAddress] = AddressSeq.suzukiKwp5BaudOnly(addresses).toSet
  final val suzukiCanAddresses: Set[SuzukiCANAddress] = AddressSeq.suzukiCanOnly(addresses).toSet
  final val udsCanAddresses: Set[UDSCANAddress] = AddressSeq.udsCanOnly(addresses).toSet
  final val obdIICanAddresses: Set[OBDIICANAddress] = AddressSeq.obdIICanOnly(addresses).toSet
  final val obdIIKwpAddresses: Set[OBDIIKWPAddress] = AddressSeq.obdIIKwpOnly(addresses).toSet

  // Five-baud addresses whose fast-init counterpart is known are listed right after it
  final val allAddressesWithGrouped5BaudRelated: Seq[Address] = {
    val skipFiveBaud = new mutable.HashSet[Address]()
    val relatedMap = new mutable.HashMap[Address, SuzukiFiveBaudKWPAddress]()
    // A five-baud address F whose relatedKWPAddress K is a known fast-init address is marked to be
    // skipped at its own place and recorded as K -> F. If K is not known, F stays where it is.
    suzuki5BaudKwpAddresses.foreach { fiveBaudAddress =>
      val related = fiveBaudAddress.relatedKWPAddress
      if (suzukiFIKwpAddresses(related)) {
        skipFiveBaud += fiveBaudAddress
        relatedMap(related) = fiveBaudAddress
      }
    }
    val res = new mutable.ArrayBuffer[Address]()
    // Skipped five-baud addresses are dropped at their own position. When the loop reaches a
    // fast-init key such as K, its recorded five-baud partner F is added right after it, giving
    // ..., K, F, ...
    for (address <- addresses) {
      if (!skipFiveBaud(address)) {
        res += address
        relatedMap.get(address).foreach(res += _)
      }
    }
    // Returns the mutable buffer typed as Seq.
    res
  }
}
