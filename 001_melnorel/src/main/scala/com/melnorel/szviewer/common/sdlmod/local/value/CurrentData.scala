/*
 * Bundles the byte array and change history passed to value decoders.
 */
package com.melnorel.szviewer.common.sdlmod.local.value

case class CurrentData(changeHistory: ChangeHistory, data: Array[Byte])
