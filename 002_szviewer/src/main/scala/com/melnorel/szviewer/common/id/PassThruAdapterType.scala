/*
 * Singleton AdapterType with requestOBDIICANManyIDs fixed to false, as for DummyAdapterType.
 */
package com.melnorel.szviewer.common.id

case object PassThruAdapterType extends AdapterType {
  override def requestOBDIICANManyIDs: Boolean = false
}
