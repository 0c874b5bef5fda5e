package com.melnorel.szviewer.pc.ui.detection

import com.melnorel.szviewer.common.sdlmod.address.{Address, KWPAddress, UnknownCANAddress}

object UnknownAddresses {
  val seq: Seq[Address] = Seq(
    UnknownCANAddress(0x241),
    UnknownCANAddress(0x242),
    UnknownCANAddress(0x243),
    UnknownCANAddress(0x265),
    KWPAddress(0x1F.toByte),
    KWPAddress(0xFF.toByte)
  )
  /**
   * Set view of seq for membership checks; seq keeps the listed order.
   */
  val set: Set[Address] = seq.toSet
}
