/*
 * Shows raw text read from a connected link in a read-only panel, with a toolbar to start a read
 * and to copy the result. A read is queued as a Cmd on the module tab's command queue. Its process
 * step feeds RawScanner's output into the text area. Every Swing update from the command is posted
 * with invokeLater. The read and copy actions are enabled by connection state and by whether a
 * read is running or finished, so callers must use connected and disconnected to keep them in
 * step.
 */
package com.melnorel.szviewer.pc.ui.text

import java.awt.Toolkit
import java.awt.datatransfer.StringSelection
import javax.swing.{JPanel, JScrollPane, SwingUtilities}

import com.melnorel.szviewer.pc.comm.link.ConnectedHelper
import com.melnorel.szviewer.pc.data.raw.RawScanner
import com.melnorel.szviewer.pc.general.{Icons, Msgs}
import com.melnorel.szviewer.pc.module.Cmd
import com.melnorel.szviewer.pc.ui.comp.text.StaticBigFontText
import com.melnorel.szviewer.pc.ui.comp.{SwingHelper, _}
import com.melnorel.szviewer.pc.ui.comp.SwingHelper._
import com.melnorel.szviewer.pc.ui.tabs.ModuleTab

import scala.util.Try

final class RawLoader(moduleTab: ModuleTab) {
  val info = new StaticBigFontText(Msgs.v.linkNotConnected, false)

  val defaultCursor = info.getCursor

  def panel(edt: EDT): JPanel = BorderPanel{p=>
    val toolBar = CompactToolBar{tb=>
      tb.add(new NFButton(readAction))
      tb.addSeparator()
      tb.add(new NFButton(copyAllAction))
    }

    p.addNorth(toolBar)
    p.addCenter(new JScrollPane(info))
  }

  def connected(edt: EDT): Unit ={
    // The prompt is shown only if no scan has finished yet, so text from a complete read is kept
    // across a reconnect.
    if (!readFully)
      info.setText(Msgs.v.rawPressToRead)
    readAction.setEnabled(true)
  }
  def disconnected(edt: EDT): Unit ={
    readAction.setEnabled(false)
  }

  /**
   * This is reset when a read starts and set on the Swing thread only after the scan returns.
   */
  private var readFully = false

  val readAction = EAction(Msgs.v.rawRead, Msgs.v.rawReadHint, Icons.refreshIcon) {edt=>
    reload(edt)
  }

  // The action stays disabled until connected is called.
  readAction.setEnabled(false)

  val copyAllAction = EAction(Msgs.v.rawCopyAll,Icons.copyIcon) {edt=>
    copyAll(edt)
  }
  copyAllAction.setEnabled(false)

  def copyAll(edt: EDT): Unit = {
    // Try discards any exception from clipboard access or focus, so a failed copy changes nothing.
    Try {
      val allText = info.getText
      val stringSelectionObj = new StringSelection(allText)
      val clipboard = Toolkit.getDefaultToolkit.getSystemClipboard
      clipboard.setContents(stringSelectionObj, null)
      info.requestFocus()
      info.selectAll()
    }
  }

  def tryReload(edt: EDT): Unit = {
    // While disconnected or while a read is running, the action is disabled and the request is
    // dropped.
    if (readAction.isEnabled) {
      reload(edt)
    }
  }

  private def reload(edt: EDT): Unit = {
    // Disabling read first stops a second scan from being queued while this one is pending.
    readAction.setEnabled(false)
    readFully = false
    copyAllAction.setEnabled(false)
    info.setText(Msgs.v.rawWaiting)
    val cmd = new Cmd {
      override def process(helper: ConnectedHelper): Unit = {
        SwingUtilities.invokeLater{()=>
          SwingHelper.setWaitCursor(info)
          moduleTab.setRawLoaderTitleReading()
        }
        // setText is passed in as the scanner's output callback, and each call is posted to the
        // Swing thread.
        RawScanner.scan(helper,setText)
        SwingUtilities.invokeLater(()=>{
          readFully = true
          readAction.setEnabled(true)
          copyAllAction.setEnabled(true)
          info.setCursor(defaultCursor)
          moduleTab.setRawLoaderTitleDefault()
        })
      }

      // Appends the termination notice to the text shown so far and restores the cursor and tab
      // title.
      override def terminated(): Unit = {
        SwingUtilities.invokeLater{()=>
          val text = info.getText + "\n\n" + Msgs.v.terminated
          info.setText(text)
          info.setCursor(defaultCursor)
          moduleTab.setRawLoaderTitleDefault()

        }
      }

      def setText(text:String) {
        SwingUtilities.invokeLater(new Runnable {
          override def run(): Unit = {
            info.setText(text)
          }
        })
      }
    }
    moduleTab.cmdQueue.put(cmd)
  }
}
