/*
 * Shows connection details in a scrollable text area with a toolbar button that reads fuller
 * details from the connected module. firstUpdate stores the connection time, shows the basic info
 * and enables the button. reload disables the button and queues a command on the module tab. That
 * command rebuilds the text, adding a dot as each request goes through the helper, then restores
 * the button and cursor.
 */
package com.melnorel.szviewer.pc.ui.text

import java.util.Date

import com.melnorel.szviewer.pc.comm.link.{ConnectedHelper, ConnectionInfo}
import com.melnorel.szviewer.pc.general.{Icons, Msgs}
import com.melnorel.szviewer.pc.module.Cmd
import com.melnorel.szviewer.pc.ui.comp.text.StaticBigFontText
import com.melnorel.szviewer.pc.ui.comp.{BorderPanel, CompactToolBar, EAction, EDT, NFButton, SwingHelper}
import com.melnorel.szviewer.pc.ui.comp.SwingHelper._
import com.melnorel.szviewer.pc.ui.tabs.ModuleTab
import javax.swing.{JPanel, JScrollPane, SwingUtilities}

final class InfoLoader(moduleTab: ModuleTab) {
  /**
   * Prefix for every shown text; reload overwrites it with the full result, so later reads start
   * from that.
   */
  var baseText:String = ""
  var connectedTime = new Date

  def panel(edt:EDT): JPanel = {
    val p = new BorderPanel
    val toolBar = new CompactToolBar {
      add(new NFButton(readAction))
    }
    p.addNorth(toolBar)
    p.addCenter(new JScrollPane(info))
    p
  }

  def connected(edt:EDT): Unit = {}
  def disconnected(edt:EDT): Unit = {
    readAction.setEnabled(false)
  }

  def firstUpdate(cTime: Date, helper: ConnectedHelper): Unit = {
    connectedTime = cTime
    baseText = ConnectionInfo.baseInfo(connectedTime, helper)
    val text = baseText + "\n" + Msgs.v.infoPressToRead

    // Swing changes are posted with invokeLater so they run on the event dispatch thread.
    SwingUtilities.invokeLater(() => {
      readAction.setEnabled(true)
      info.setText(text)
    })
  }

  val readAction = EAction(Msgs.v.infoRead, Msgs.v.infoReadHint, Icons.refreshIcon) { edt => reload(edt)}
  // Stays disabled until firstUpdate.
  readAction.setEnabled(false)
  val info = new StaticBigFontText(Msgs.v.linkNotConnected, center = true)

  /**
   * Saved at construction so the wait cursor can be undone.
   */
  val defaultCursor = info.getCursor
  def reload(edt:EDT): Unit = {
    readAction.setEnabled(false)
    val startText = baseText + "\n" + Msgs.v.infoReading + "."
    info.setText(startText)
    moduleTab.cmdQueue.put(new Cmd {
      override def process(helper: ConnectedHelper): Unit = {
        SwingUtilities.invokeLater(() => {
          SwingHelper.setWaitCursor(info)
        })
        var counter = 1
        // Appends one more progress dot on every request made through the helper
        def nextDot(): Unit = {
          // startText already ends in one dot, so the first call shows two dots and the second
          // three.
          val dots = "." * counter
          SwingUtilities.invokeLater(() => info.setText(startText + dots))
          counter += 1
        }

        val dynamicHelper = new ProxyConnectedHelper(helper, nextDot)

        baseText = ConnectionInfo.allInfo(connectedTime, dynamicHelper)
        // A local copy makes the posted closure show this exact result.
        val text = baseText
        SwingUtilities.invokeLater(() => {
          info.setText(text)
          readAction.setEnabled(true)
          info.setCursor(defaultCursor)
        })
      }

      override def terminated(): Unit = {
        SwingUtilities.invokeLater(() => {
          // Partial progress text is kept and the message is appended.
          val text = info.getText + "\n\n" + Msgs.v.terminated
          info.setText(text)
          info.setCursor(defaultCursor)
        })
      }
    })
  }
}
