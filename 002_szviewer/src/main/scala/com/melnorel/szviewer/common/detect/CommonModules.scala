package com.melnorel.szviewer.common.detect

import com.melnorel.szviewer.common.address.Address

import scala.collection.mutable

/** Keeps, for each module identifier, the addresses on which a module with that identifier was found.
  */
final class CommonModules {
  val map = new mutable.HashMap[String, Set[Address]]

  def getCommons(addressId: AddressId): Set[Address] = {
    addressId.idOpt match {
      case Some(x) => map.getOrElse(x, Set.empty)
      // A module without an id never shares addresses with others.
      case None => Set.empty
    }
  }

  def addCommons(addressIds: Set[AddressId]): Unit = {
    val addresses = addressIds.map(_.address)
    addressIds.foreach {
      addressId =>
        addressId.idOpt.foreach {
          id =>
            // Adds every address in the batch, including those with other ids or none, then
            // removes this module's own address.
            val newSet = (map.getOrElse(id, Set.empty) ++ addresses) - addressId.address
            map(id) = newSet
        }
    }
  }
}
