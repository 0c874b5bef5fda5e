package com.melnorel.szviewer.pc

import javax.swing.{BorderFactory, JComponent, JDialog}

import com.melnorel.szviewer.pc.comm.worker.WorkerSelectors
import com.melnorel.szviewer.pc.general.{GlobalLog, Msgs}
import com.melnorel.szviewer.pc.ui.UIMainFrame
import com.teacode.swing.exception.ErrorHandler
import com.teacode.swing.tool.{PositionSizeSaver, Splasher}

import scala.swing.event.SelectionChanged
import scala.swing.{BorderPanel, ComboBox, Label, MainFrame, Swing}

object SZViewer extends App {

  // The UI is not started when the first argument is "scan"
  if (!args.headOption.map(_.trim.toLowerCase).contains("scan")) {
    ErrorHandler.installYourself()
    // The splash and the main frame are both created on the event dispatch thread.
    Swing.onEDT {
      Splasher.showSplash(Msgs.v.uiStarting)
      mainWindow()
    }
  }

  def mainWindow(): Unit = {
    val frame = new UIMainFrame
    new PositionSizeSaver(frame.peer, classOf[UIMainFrame], "UI").install()
    frame.visible = true
    selectPort(frame)
  }

  def selectPort(frame: UIMainFrame): Unit = {
    // This shadows the outer method, so the calls below reach this one and do not recurse.
    def selectPort(frame: UIMainFrame): Unit = {
      frame.selectPort(
        Some(
          langSwitch(frame)
        )
      )
    }

    // Selector can be specified via command line
    args.headOption match {
      case None => selectPort(frame)
      case Some(arg) =>
        val port = arg.toLowerCase
        // If no selector id matches, ignoring case, the port dialog opens, as with no argument.
        WorkerSelectors.list.find(_.id.toLowerCase == port) match {
          case Some(selector) =>
            frame.setSelector(selector)
          case None =>
            selectPort(frame)
        }
    }
  }

  def langSwitch(frame: MainFrame)(dialog: JDialog): JComponent = {
    val selector = new ComboBox(Msgs.langs)
    // This is set before listening, so the initial selection does not trigger a restart.
    selector.selection.item = Msgs.v
    selector.listenTo(selector.selection)
    selector.reactions += {
      case SelectionChanged(_) ⇒
        val msgs = selector.selection.item
        GlobalLog.nl(s"UI: Switching to $msgs")
        // The dialog and frame are discarded and rebuilt so every label is read from the new
        // messages.
        Msgs.switchTo(msgs)
        dialog.dispose()
        frame.close()
        mainWindow()
    }
    val p: BorderPanel = new BorderPanel() {
      import BorderPanel.Position._

      add(new Label(Msgs.v.langSelect), West)
      add(selector, Center)
    }
    p.border = BorderFactory.createEmptyBorder(6, 6, 6, 6)
    p.peer
  }
}
