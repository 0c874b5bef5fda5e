/*
 * Filters a mixed collection of addresses by concrete class and joins the groups in one fixed
 * sequence, CAN kinds before K-line kinds.
 */
package com.melnorel.szviewer.common.address

import com.melnorel.szviewer.common.address.can.{OBDIICANAddress, SuzukiCANAddress, UDSCANAddress}
import com.melnorel.szviewer.common.address.kline.{OBDIIKWPAddress, SuzukiFastInitKWPAddress, SuzukiFiveBaudKWPAddress}

object AddressSeq {

  /**
   * Keeps only fast-init Suzuki KWP entries, in input order; the five helpers below do the same
   * for one type each.
   */
  def suzukiKwpFastInitOnly (addrs:Traversable[Address]) = addrs.collect{
    case a:SuzukiFastInitKWPAddress => a
  }

  def suzukiKwp5BaudOnly    (addrs:Traversable[Address]) = addrs.collect{
    case a:SuzukiFiveBaudKWPAddress => a
  }

  def suzukiCanOnly         (addrs:Traversable[Address]) = addrs.collect{
    case a:SuzukiCANAddress => a
  }

  def udsCanOnly            (addrs:Traversable[Address]) = addrs.collect{
    case a:UDSCANAddress    => a
  }

  def obdIICanOnly          (addrs:Traversable[Address]) = addrs.collect{
    case a:OBDIICANAddress  => a
  }

  def obdIIKwpOnly          (addrs:Traversable[Address]) = addrs.collect{
    case a:OBDIIKWPAddress  => a
  }

  /**
   * @return seq ordered by priority
   */
  def priorityOrder(addrs:Traversable[Address]):Traversable[Address] = {
    // Addresses of none of the six types are dropped, and each group keeps its input order, unlike
    // in sorted below.
    udsCanOnly(addrs) ++
      suzukiCanOnly(addrs) ++
      obdIICanOnly(addrs) ++
      suzukiKwpFastInitOnly(addrs) ++
      obdIIKwpOnly(addrs) ++
      suzukiKwp5BaudOnly(addrs)
  }

  def sorted(addrs:Traversable[Address]):Seq[Address] = {
    val sortedSuzukiFIKWP  = suzukiKwpFastInitOnly(addrs).toSeq.sortBy(_.orderKey)
    val sortedSuzuki5BaudKWP = suzukiKwp5BaudOnly(addrs).toSeq.sortBy(_.orderKey)
    // CAN groups sort by code while K-line groups sort by orderKey; sortBy is stable, so ties keep
    // input order.
    val sortedSuzukiCAN    = suzukiCanOnly       (addrs).toSeq.sortBy(_.code)
    val sortedUDSCAN       = udsCanOnly          (addrs).toSeq.sortBy(_.code)
    val sortedOBDIICAN     = obdIICanOnly        (addrs).toSeq.sortBy(_.code)
    val sortedOBDIIKWP     = obdIIKwpOnly        (addrs).toSeq.sortBy(_.orderKey)
    // Same group sequence as priorityOrder; only the order inside each group differs.
    sortedUDSCAN ++ sortedSuzukiCAN ++ sortedOBDIICAN ++ sortedSuzukiFIKWP ++ sortedOBDIIKWP ++ sortedSuzuki5BaudKWP
  }
}
