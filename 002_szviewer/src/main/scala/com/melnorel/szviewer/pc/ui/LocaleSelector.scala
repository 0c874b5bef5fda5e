/*
 * Builds two labelled combo boxes whose changes take effect through a caller-supplied restart. One
 * switches the message language through Msgs, and the other saves the chosen unit system index
 * through UnitSystem.
 */
package com.melnorel.szviewer.pc.ui

import java.awt.event.{ActionEvent, ActionListener}

import javax.swing.{JComboBox, JComponent, JLabel}
import com.melnorel.szviewer.pc.general.{GlobalLog, Msgs, UnitSystem}
import com.melnorel.szviewer.pc.ui.comp.BorderPanel

object LocaleSelector {
  def langSelector(restart: () => Unit): JComponent = {
    val langSelector = new JComboBox[Msgs](Msgs.langs)
    langSelector.setSelectedItem(Msgs.v)
    langSelector.addActionListener(new ActionListener {
      override def actionPerformed(e: ActionEvent): Unit = {
        val msgs = langSelector.getSelectedItem.asInstanceOf[Msgs]
        // Reselecting the current language does nothing, so no restart happens.
        if (msgs != Msgs.v) {
          GlobalLog.nl("UI: Switching to " + msgs)
          Msgs.switchTo(msgs)
          restart()
        }
      }
    })
    BorderPanel { p =>
      p.addWest(new JLabel(Msgs.v.langSelect + " "))
      p.addCenter(langSelector)
    }
  }

  def unitsSelector(restart: () => Unit): JComponent = {
    val comboBox = new JComboBox(UnitSystem.unitSystems)
    // The preference is an index into UnitSystem.unitSystems.
    comboBox.setSelectedIndex(UnitSystem.loadPref)
    comboBox.addActionListener(new ActionListener {
      override def actionPerformed(e: ActionEvent): Unit = {
        // There is no same-value check here, so every action event saves the index and restarts.
        val selected = comboBox.getSelectedIndex
        UnitSystem.savePref(selected)
        restart()
      }
    })
    BorderPanel { p =>
      p.addWest(new JLabel(Msgs.v.unitSelect + " "))
      p.addCenter(comboBox)
    }
  }
}
