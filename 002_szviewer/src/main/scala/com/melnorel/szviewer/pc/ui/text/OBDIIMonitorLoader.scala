/*
 * Shows the OBD-II monitors of the module in a text panel with a single read button. The button is
 * enabled only between connected and disconnected. Each press disables it and puts a command on
 * the module tab's command queue. That command reads the monitors through a ProxyConnectedHelper,
 * which adds a progress dot to the text for every request sent to the module. Text, cursor and
 * button changes go back through invokeLater.
 */
package com.melnorel.szviewer.pc.ui.text

import java.awt.Cursor

import com.melnorel.szviewer.common.id.info.OBDIIModuleInfo
import com.melnorel.szviewer.pc.comm.link.ConnectedHelper
import com.melnorel.szviewer.pc.general.{Icons, Msgs}
import com.melnorel.szviewer.pc.module.Cmd
import com.melnorel.szviewer.pc.ui.comp.text.StaticBigFontText
import com.melnorel.szviewer.pc.ui.comp.{BorderPanel, CompactToolBar, EAction, EDT, NFButton}
import com.melnorel.szviewer.pc.ui.tabs.ModuleTab

/**
  * Panel and logic to load and show OBD2 monitors of the module.
  */
final class OBDIIMonitorLoader(moduleTab: ModuleTab) {
  val initText = Msgs.v.monitorsTitle
  /**
   * Holds the heading or the last result. reload appends its progress text to it, and connected
   * resets it to the title.
   */
  var baseText: String = initText
  val readAction = EAction(
    Msgs.v.monitorsRead,
    Msgs.v.monitorsReadHint,
    Icons.refreshIcon)(reload)
  // Stays disabled until connected enables it.
  readAction.setEnabled(false)

  val info = new StaticBigFontText(Msgs.v.linkNotConnected, monospaced = true)
  import com.melnorel.szviewer.pc.ui.comp.SwingHelper._
  /**
   * Captured at construction so the cursor can be restored after the wait cursor is shown.
   */
  val defaultCursor: Cursor = info.getCursor

  def panel(edt: EDT): javax.swing.JPanel = {

    val p = new BorderPanel
    val toolBar = new CompactToolBar {
      add(new NFButton(readAction))
    }
    p.addNorth(toolBar)
    p.addCenter(new javax.swing.JScrollPane(info))
    p
  }

  def connected(edt: EDT): Unit = {
    baseText = initText
    info.setText(baseText + "\n\n" + Msgs.v.monitorsPressToRead)
    readAction.setEnabled(true)
  }

  def disconnected(edt: EDT): Unit = {
    readAction.setEnabled(false)
  }

  private def readMonitors(helper: ConnectedHelper): String = {
    helper.moduleInfo match {
      case info: OBDIIModuleInfo =>
        val monitors = info.monitors(helper)
        if(monitors.isEmpty) {
          "---"
        } else {
          // Each monitor becomes one message line through Msgs.m.
          monitors.map(Msgs.m).mkString("\n")
        }
      case _ =>
        Msgs.v.monitorsNotSupported + "\n"
    }
  }

  def reload(edt: EDT): Unit = {
    readAction.setEnabled(false)

    // For example, "Title" becomes "Title\n\n<reading>." here, and each request then appends more
    // dots after that.
    val startText =baseText + "\n\n" + Msgs.v.monitorsReading + "."
    info.setText(startText)

    moduleTab.cmdQueue.put(new Cmd {
      override def process(helper: ConnectedHelper): Unit = {
        invokeLater {
          setWaitCursor(info)
        }
        var counter = 1

        def nextDot(): Unit = {
          // The counter starts at 1, so the first request shows startText plus one dot, the second
          // plus two, and so on.
          val dots = "." * counter
          invokeLater {
            info.setText(startText + dots)
          }
          counter += 1
        }
        val dynamicHelper = new ProxyConnectedHelper(helper, nextDot)
        val monitorsText = readMonitors(dynamicHelper)
        // Keeping this result lets a later reload show it above the new progress dots.
        baseText = Msgs.v.monitorsTitle + ":\n\n" + monitorsText
        // The closure uses this local value rather than reading the mutable field when it runs
        // later.
        val text = baseText
        invokeLater{
          info.setText(text)
          readAction.setEnabled(true)
          info.setCursor(defaultCursor)
        }
      }

      override def terminated(): Unit = {
        invokeLater {
          val text = info.getText() + "\n\n" + Msgs.v.terminated
          info.setText(text)
          info.setCursor(defaultCursor)
        }
      }
    })
  }

}
