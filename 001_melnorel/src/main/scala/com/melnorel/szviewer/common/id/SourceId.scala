/*
 * Describes a module source by address, optional id, history titles and detection state.
 */
package com.melnorel.szviewer.common.id

import com.melnorel.szviewer.common.sdlmod.address.Address

sealed trait SourceId {
  def address: Address

  def id: Option[String]

  def historyTitleShort: String

  def historyTitleFull: String

  def isDetected: Boolean
}
