/*
 * Contract for a panel that shows a module's local data: it is told when the link to an address
 * opens or closes, receives stats paired with current data, and supplies its Swing component.
 */
package com.melnorel.szviewer.pc.ui

import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.sdlmod.address.Address
import com.melnorel.szviewer.common.sdlmod.local.value.CurrentData
import com.melnorel.szviewer.pc.data.LocalStats

import scala.swing.Component

/** Describes local data display */
trait LocalDataDisplay {
  def connected(address: Address):Unit

  def disconnected():Unit

  def localIds(id: SourceId):Seq[Byte]

  def values(stats: Seq[(LocalStats, CurrentData)]):Unit

  def dataComponent:Component
}
