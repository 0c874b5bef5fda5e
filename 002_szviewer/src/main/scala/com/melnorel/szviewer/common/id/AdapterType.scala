/*
 * An adapter is described by one flag, which the ELM327 type takes from its constructor.
 */
package com.melnorel.szviewer.common.id

trait AdapterType {
  def requestOBDIICANManyIDs: Boolean
}

final class ELM327AdapterType(override val requestOBDIICANManyIDs: Boolean) extends AdapterType
