/*
 * Holds four mutable lookup tables of Local entries keyed by DataReader, one keyed by address
 * alone and three keyed by address plus a string. Locals fills them through InitLocals and reads
 * them in its lookups.
 */
package com.melnorel.szviewer.common.sdlmod.data
import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.sdlmod.data.local.Local
import com.melnorel.szviewer.common.sdlmod.data.reader.DataReader

import scala.collection.mutable

final class LocalMaps {
  val generalLocals = new mutable.HashMap[Address, mutable.HashMap[DataReader, Local]]
  /**
   * The String half of the key is the module, family, part or hardware identifier that Locals
   * tries for the matching source type.
   */
  val suzukiLocals = new mutable.HashMap[(Address, String), mutable.HashMap[DataReader, Local]]
  val renaultLocals = new mutable.HashMap[(Address, String), mutable.HashMap[DataReader, Local]]
  val udsLocals = new mutable.HashMap[(Address, String), mutable.HashMap[DataReader, Local]]
}
