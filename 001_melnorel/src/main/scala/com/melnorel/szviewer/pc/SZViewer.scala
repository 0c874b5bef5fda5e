package com.melnorel.szviewer.pc

import javax.swing.{BorderFactory, JComponent, UIManager}

import com.melnorel.szviewer.pc.comm.worker.selectors.WorkerSelectors
import com.melnorel.szviewer.pc.general.{GlobalLog, Msgs, UnitSystem}
import com.melnorel.szviewer.pc.ui.{ELM327BaudSwitcher, LocaleSelector, MainFrame}
import com.melnorel.szviewer.pc.ui.comp.{EDT, PositionSizeSaver}
import com.melnorel.szviewer.pc.ui.comp.exception.ErrorHandler
import com.melnorel.szviewer.pc.ui.comp.selector.AddControlSupport
import com.teacode.swing.tool.Splasher

import scala.swing.event.SelectionChanged
import scala.swing.{BorderPanel, ComboBox, Component, Label, Swing}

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
    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName)
    ELM327BaudSwitcher.loadBaud()
    UnitSystem.loadPref
    // MainFrame starts the link thread itself.
    val frame = new MainFrame(EDT.edt())
    new PositionSizeSaver(frame, classOf[MainFrame], "UI").install()
    frame.setVisible(true)
    selectPort(frame)
  }

  def selectPort(frame: MainFrame): Unit = {
    // This shadows the outer method, so the calls below reach this one and do not recurse.
    def selectPort(frame: MainFrame): Unit = {
      frame.selectPort(
        Some(
          langSwitch(frame) _
        )
      )
    }

    // Selector can be specified via command line
    args.headOption match {
      case None => selectPort(frame)
      case Some(arg) =>
        val port = arg.toLowerCase
        // If no selector's port name matches, ignoring case, the port dialog opens, as with no
        // argument.
        WorkerSelectors.list().find(_.portNameOpt.exists(_.toLowerCase == port)) match {
          case Some(selector) =>
            frame.setSelector(selector)
          case None =>
            selectPort(frame)
        }
    }
  }

  def langSwitch(frame: MainFrame)(support: AddControlSupport): JComponent = {
    // Also used by the units selector.
    def restart(): Unit = {
      support.dialog.dispose()
      frame.dispose()
      // Built once the old dialog has returned, so its cancel path runs before the new window.
      Swing.onEDT(mainWindow())
    }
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
        restart()
    }
    val p: BorderPanel = new BorderPanel() {
      import BorderPanel.Position._

      add(new Label(Msgs.v.langSelect), West)
      add(selector, Center)
      add(Component.wrap(LocaleSelector.unitsSelector(() => restart())), South)
    }
    p.border = BorderFactory.createEmptyBorder(6, 6, 6, 6)
    p.peer
  }
}
