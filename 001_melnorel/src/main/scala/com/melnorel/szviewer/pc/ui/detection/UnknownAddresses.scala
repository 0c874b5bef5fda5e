/*
 * Groups a fixed list of CAN and fast-init KWP addresses, keeping their order in a sequence.
 */
package com.melnorel.szviewer.pc.ui.detection

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.address.can.UnknownSuzukiCANAddress
import com.melnorel.szviewer.common.address.kline.{SuzukiFastInitKWPAddress, UnknownSuzukiFastInitKWPAddress}

object UnknownAddresses {
  val seq: Seq[Address] = Seq(
    UnknownSuzukiCANAddress.unknown241,
    UnknownSuzukiCANAddress.unknown242,
    UnknownSuzukiCANAddress.unknown243,
    UnknownSuzukiCANAddress.unknown265,
    UnknownSuzukiFastInitKWPAddress.unknown1F,
    SuzukiFastInitKWPAddress(0xFF.toByte)
  )
  /**
   * Same addresses as a set, for quick membership checks instead of scanning the sequence.
   */
  val set: Set[Address] = seq.toSet
}
