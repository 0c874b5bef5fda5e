package com.melnorel.szviewer.common.sdlmod.dtc

/**
 * A DTC read by groups; the same id read in several groups is one DTC.
 */
trait GroupDTC extends DTC {
  def id: AnyRef
}
