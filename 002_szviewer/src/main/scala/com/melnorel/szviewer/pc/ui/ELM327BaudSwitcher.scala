/*
 * Keeps the ELM327 baud rate in sync between CommonConfig and a stored user preference, and builds
 * a panel for choosing it. loadBaud copies the preference, which defaults to 38400, into
 * CommonConfig. The combo box starts on the current CommonConfig value. On each change it writes
 * both CommonConfig and the preference, logs the switch and calls renew on the given
 * AddControlSupport. An optional extra control is stacked with the baud panel.
 */
package com.melnorel.szviewer.pc.ui

import java.awt.event.{ActionEvent, ActionListener}
import javax.swing.{JComboBox, JComponent, JLabel, JPanel}
import java.util.prefs.Preferences
import javax.swing.BorderFactory.createEmptyBorder

import com.melnorel.szviewer.common.CommonConfig
import com.melnorel.szviewer.pc.general.{GlobalLog, Msgs}
import com.melnorel.szviewer.pc.ui.comp.{BorderPanel, BoxPanel}
import com.melnorel.szviewer.pc.ui.comp.selector.AddControlSupport
import com.melnorel.szviewer.pc.util.Preference

object ELM327BaudSwitcher {
  val bauds: Array[Baud] = CommonConfig.ELM327.bauds.map(Baud)

  final case class Baud(baud: Int) {
    /**
     * Only 38400 gets the default label, matching the preference default.
     */
    override def toString: String = if (baud == 38400) baud + " [" + Msgs.v.spBaudDefault + "]" else baud.toString
  }

  val pref = new Preference(Preferences.userNodeForPackage(getClass), "elm327baud", 38400)

  /**
   * Need to call on program start, to apply user's selected baud
   */
  def loadBaud(): Unit = {
    CommonConfig.ELM327.baud = pref.value
  }

  def func(addControl: Option[AddControlSupport => JComponent])(addControlSupport: AddControlSupport): JPanel = {
    val baudComboBox = new JComboBox(bauds)
    // Baud is a case class, so a fresh Baud equals the matching array entry and can be selected.
    baudComboBox.setSelectedItem(Baud(CommonConfig.ELM327.baud))
    baudComboBox.addActionListener(new ActionListener {
      override def actionPerformed(e: ActionEvent): Unit = {
        val v = baudComboBox.getSelectedItem.asInstanceOf[Baud].baud
        CommonConfig.ELM327.baud = v
        pref.value = v
        GlobalLog.nl("ELM327 Baud Switch: Switching to " + v)
        addControlSupport.renew()
      }
    })
    val baudPanel = new BorderPanel
    baudPanel.addWest(new JLabel(Msgs.v.spElm327BaudSelect))
    baudPanel.addCenter(baudComboBox)
    baudPanel.setBorder(createEmptyBorder(6, 6, 6, 6))
    baudComboBox.setToolTipText(Msgs.v.spElm327BaudSelectHint)
    baudPanel.setToolTipText(Msgs.v.spElm327BaudSelectHint)
    addControl match {
      case Some(f) =>
        val acPanel = f(addControlSupport)
        BoxPanel.verticalBoxPanel(acPanel,baudPanel)
      case _ => baudPanel
    }
  }
}
