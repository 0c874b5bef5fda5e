package com.melnorel.szviewer.pc.module

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.sdlmod.data.local.Local
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.pc.data.state.LocalStats
import com.melnorel.szviewer.pc.ui.comp.EDT

import javax.swing.JComponent

/**
 * Contract between a data source and its screen: locals picks what to show, values delivers each
 * value paired with its LocalStats, and dataComponent is where they appear.
 */
trait LocalDataDisplay {

  /**
    * Connected to block
    * @param address block's physical address
    */
  def connected(edt: EDT, address: Address)

  /**
    * Disconnected from block
    */
  def disconnected(edt: EDT)

  /**
    * Ask to draw given list of locals.
    * @return list of locals need to display on screen.
    */
  def locals(sourceId: SourceId): IndexedSeq[Local]

  /**
    * Set's locals values source is about to display.
    *
    * @param data data is pair of stat and data itself
    */
  def values(edt: EDT, data: Seq[(LocalStats, CurrentData)])

  /**
    * Component to display data on.
    * @return component, which needed to put somewhere to display parameters on UI.
    */
  def dataComponent: JComponent
}
