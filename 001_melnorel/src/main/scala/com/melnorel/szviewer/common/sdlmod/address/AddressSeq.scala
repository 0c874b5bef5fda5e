/*
 * Filters address collections by protocol subtype and orders them CAN first, then KWP, then 5-baud
 * KWP. priorityOrder keeps input order within each protocol slice, while sorted also sorts each
 * slice by its own key.
 */
package com.melnorel.szviewer.common.sdlmod.address

object AddressSeq {
  def kwpOnly(addrs: Traversable[Address]): Traversable[KWPAddress] = addrs.flatMap {
    case a: KWPAddress => Some(a)
    case _ => None
  }

  def kwp5BaudOnly(addrs: Traversable[Address]): Traversable[KWP5BaudAddress] = addrs.flatMap {
    case a: KWP5BaudAddress => Some(a)
    case _ => None
  }

  def canOnly(addrs: Traversable[Address]): Traversable[CANAddress] = addrs.flatMap {
    case a: CANAddress => Some(a)
    case _ => None
  }

  /**
   * Addresses matching none of the three subtypes are dropped; for example, KWP a then CAN b
   * yields CAN b then KWP a.
   */
  def priorityOrder(addrs: Traversable[Address]): Traversable[Address] = canOnly(addrs) ++ kwpOnly(addrs) ++ kwp5BaudOnly(addrs)

  def sortedKWP(addrs: Traversable[Address]): Seq[KWPAddress] = kwpOnly(addrs).toSeq.sortBy(_.codeInt)

  def sortedKWP5Baud(addrs: Traversable[Address]): Seq[KWP5BaudAddress] = kwp5BaudOnly(addrs).toSeq.sortBy(_.orderKey)

  def sortedCAN(addrs: Traversable[Address]): Seq[CANAddress] = canOnly(addrs).toSeq.sortBy(_.code)

  def sorted(addrs: Traversable[Address]): Seq[Address] =
    sortedCAN(addrs) ++
      sortedKWP(addrs) ++
      sortedKWP5Baud(addrs)
}
