/*
 * Singleton AdapterType whose requestOBDIICANManyIDs always answers false, unlike KCANAdapterType.
 */
package com.melnorel.szviewer.common.id

case object DummyAdapterType extends AdapterType {
  override def requestOBDIICANManyIDs: Boolean = false
}
