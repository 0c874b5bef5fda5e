/*
 * Singleton AdapterType that answers false to requestOBDIICANManyIDs, matching DummyAdapterType.
 */
package com.melnorel.szviewer.common.id

case object FakeELM327AdapterType extends AdapterType {
  override def requestOBDIICANManyIDs: Boolean = false
}
