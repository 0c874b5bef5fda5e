/*
 * Builds a tabbed debug dialog over the given frame. It shows the global log text, the fast-init
 * success data recorded per port and KWP byte, and two checkboxes that write straight into config
 * flags.
 */
package com.melnorel.szviewer.pc.ui.dialog

import javax.swing.JFrame

import com.melnorel.szviewer.common.address.kline.SuzukiFastInitKWPAddress
import com.melnorel.szviewer.pc.comm.kcan.FastInitSupport
import com.melnorel.szviewer.pc.general.{Config, GlobalLog, Msgs}
import com.melnorel.szviewer.pc.ui.comp.{SwingHelper, TArea}

import scala.swing.TabbedPane.Page
import scala.swing._

object DebugDialog {
  def show(frame: JFrame): Unit = {
    val fastInit = new StringBuilder()
    val map = FastInitSupport.map
    // Keys are (portId, kwpByte) tuples, so sorting orders them by port first, then by byte.
    map.keysIterator.toSeq.sorted.foreach{case portKwp@(portId, kwpByte) =>
      val seq = map(portKwp).successData.map(_.toString)
      // Port/byte pairs with no recorded successes are left out of the text.
      if (seq.nonEmpty) {
        fastInit.append(Msgs.v.debugInfoPort(portId, SuzukiFastInitKWPAddress(kwpByte).toString,seq.mkString(", ")))
        fastInit.append("\n")
      }
    }

    // Puts a dash in the tab so it does not look blank when no pair has success data.
    if (fastInit.isEmpty)
      fastInit.append("-")

    val text = GlobalLog.text

    val tabs = new TabbedPane()
    addPage(Msgs.v.debugInfoLog, text, tabs)
    addPage(Msgs.v.debugInfoFastInit, fastInit.toString(), tabs)

    val sPanel = new BoxPanel(Orientation.Vertical) {
      contents += new CheckBox {
        selected = Config.Ports.ftdiPortsDuplicates
        action = Action(Msgs.v.debugSettingsShowFTDIDups) {
          // Each click writes the checkbox state to the config at once; no confirm step is needed.
          Config.Ports.ftdiPortsDuplicates = selected
        }
      }
      contents += new CheckBox {
        selected = Config.PassThru.checksumCheckedByAdapter
        action = Action(Msgs.v.debugSettingsCSAdapter) {
          Config.PassThru.checksumCheckedByAdapter = selected
        }
      }
    }
    tabs.pages += new Page(Msgs.v.debugSettings, new ScrollPane(sPanel))
    SwingHelper.showDialogWithCloseButton(frame, Msgs.v.menuDebug, tabs.peer)
    // Runs once showDialogWithCloseButton returns, clearing any log change listener.
    GlobalLog.changeListener = None
  }

  private def addPage(title: String, text: String, tabs: TabbedPane) {
    tabs.pages += new Page(title, new ScrollPane(new TArea(text)))
  }
}
