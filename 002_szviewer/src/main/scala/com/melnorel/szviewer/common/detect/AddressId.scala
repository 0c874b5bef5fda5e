/*
 * Pairs a module address with an optional identifier, and can build the pair from a SourceId's
 * same two fields.
 */
package com.melnorel.szviewer.common.detect

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.id.SourceId

final case class AddressId(address: Address, idOpt: Option[String])
object AddressId {
  def apply(sourceId: SourceId): AddressId = AddressId(sourceId.address, sourceId.idOpt)
}
