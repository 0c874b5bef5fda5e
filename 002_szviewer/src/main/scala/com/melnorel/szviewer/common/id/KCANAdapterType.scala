package com.melnorel.szviewer.common.id

case object KCANAdapterType extends AdapterType {
  /**
   * The only case object here whose requestOBDIICANManyIDs returns true.
   */
  override def requestOBDIICANManyIDs: Boolean = true
}
