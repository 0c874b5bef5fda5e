package com.melnorel.szviewer.common.detect

import com.melnorel.szviewer.common.address.{Address, AddressGroups, AddressSeq, AllAddresses}
import com.melnorel.szviewer.common.address.can.SuzukiCANAddress
import com.melnorel.szviewer.common.address.kline.SuzukiFastInitKWPAddress

import scala.collection.mutable.ArrayBuffer

object Detection {
  def moveAddressesDown(addresses: ArrayBuffer[Address], addressPredicate: Address => Boolean): Unit = {
    // The partition keeps the relative order within both halves.
    val (toMove, keep) = addresses.partition(addressPredicate)
    if (toMove.nonEmpty) {
      addresses.clear()
      addresses ++= keep
      // Moved addresses go just before the first unknown address, so known addresses stay ahead of
      // unknown ones. If every address is known, they go at the end.
      addresses.indexWhere(!AllAddresses.isKnown(_)) match {
        case -1 =>
          addresses ++= toMove
        case x =>
          addresses.insertAll(x, toMove)
      }
    }
  }

  /**
    * Move all can-addresses down.
    */
  def moveCANDown(addresses: ArrayBuffer[Address]): Unit =  moveAddressesDown(addresses, _.isCANBus)

  /**
    * Move all addresses which in disjoint groups with given address down
    */
  def moveDisjointDown(addresses:ArrayBuffer[Address], address: Address): Unit =
    AddressGroups.disjoints.foreach {
      d =>
        if (d(address)) {
          // The given address stays in place. A second group containing it moves the others again.
          moveAddressesDown(addresses, a => (a != address) && d(a))
        }
    }

  /**
    * Move addresses contained in moveSet to start, in priority order.
    * Other addresses keep their order.
    *
    * @param addresses arrays of address to sort
    */
  def moveUp(addresses: ArrayBuffer[Address], moveSet: Set[Address]): Unit = {
    val (toMove, keep) = addresses.partition(moveSet)
    if (toMove.nonEmpty) {
      addresses.clear()
      // Moved addresses take priority order, not their previous order.
      addresses ++= AddressSeq.priorityOrder(toMove)
      addresses ++= keep
    }
  }

  /**
    * @param addUnknown - if true, will add addresses which not known at the moment
    * @return ordered addresses to start scanning
    */
  def detectionAddresses(addUnknown: Boolean): IndexedSeq[Address] = {
    val buffer = new ArrayBuffer[Address]()
    buffer ++= AllAddresses.addresses
    def addUnknownAddress(address: Address): Unit = {
      // Known addresses are already in the buffer, so they are not added twice.
      if (!AllAddresses.isKnown(address))
        buffer += address
    }
    if (addUnknown) {
      for (start <- 0x7e0 to 0x7e7) {
        addUnknownAddress(SuzukiCANAddress(start))
      }
      for (start <- 0x240 to 0x247) {
        addUnknownAddress(SuzukiCANAddress(start))
      }
      for (start <- 0x260 to 0x267) {
        addUnknownAddress(SuzukiCANAddress(start))
      }
      for (start <- 0x270 to 0x277) {
        addUnknownAddress(SuzukiCANAddress(start))
      }
      for (start <- 0x790 to 0x79f) {
        addUnknownAddress(SuzukiCANAddress(start))
      }
      // Values above 0x7f wrap to negative bytes, e.g. 0xc0 becomes -64.
      for (start <- 0 until 0xf0) {
        addUnknownAddress(SuzukiFastInitKWPAddress(start.toByte))
      }
    }
    buffer
  }
}
