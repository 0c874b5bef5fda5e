/*
 * Builds a compact toolbar with a changed-only checkbox, a button that resets a module state's
 * statistics, and a label showing a TPS string with an optional RPT suffix. The checkbox is
 * enabled by connected and disabled by disconnected. The reset button is enabled only once
 * updateModuleState supplies a state, and disconnected disables it again.
 */
package com.melnorel.szviewer.pc.ui.tabs

import com.melnorel.szviewer.pc.data.state.ModuleState
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.ui.comp.{CompactToolBar, EDT, TAction, NFButton}
import javax.swing.{JLabel, JCheckBox}

final class TabToolBar() {
  val showActive = new JCheckBox(Msgs.v.currentOnlyChanged)
  showActive.setSelected(false)
  showActive.setEnabled(false)
  showActive.setFocusable(false)

  var moduleState: Option[ModuleState] =  None
  /**
   * Does nothing until updateModuleState has stored a state.
   */
  val resetChanges = new NFButton(TAction(Msgs.v.currentResetChanges) {
    moduleState match {
      case Some(ms) =>
        ms.resetStats()
      case _ =>
    }
  })
  resetChanges.setEnabled(false)

  val textLabel = new JLabel("..")

  var rpt : Option[String] = None
  var tps : String = ".."

  val component = CompactToolBar { toolbar =>
    toolbar.add(showActive)
    toolbar.addSeparator()
    toolbar.add(resetChanges)
    toolbar.addSeparator()

    toolbar.add(textLabel)
    textLabel.setToolTipText(Msgs.v.currentTPSHint)
  }

  /**
   * Joins tps with rpt in parentheses. For example, tps "20" and rpt Some("5") give "20 (5)", and
   * with rpt None only "20" shows.
   */
  private def refresh(): Unit = {
    val text = tps + {
      rpt match {
        case Some(s) => " ("+s+")"
        case None => ""
      }
    }
    textLabel.setText(text)
  }

  def setTPS(edt:EDT,str: String) = {
    tps = str
    refresh()
  }

  def setRPT(edt:EDT,str: String): Unit = {
    rpt = Some(str)
    refresh()
  }

  def connected(edt: EDT): Unit = {
    showActive.setEnabled(true)
  }

  def disconnected(edt: EDT): Unit = {
    showActive.setEnabled(false)
    resetChanges.setEnabled(false)
  }

  def updateModuleState(ms: ModuleState): Unit = {
    moduleState = Some(ms)
    // Enabling the button is queued onto the Swing event thread, while the state assignment above
    // runs on the caller's thread.
    javax.swing.SwingUtilities.invokeLater(new Runnable {
      override def run(): Unit = {
        resetChanges.setEnabled(true)
      }
    })
  }
}
