/*
 * Builds a toolbar for driving device controls. Each supported ControlCase becomes a ControlBase;
 * one is chosen in a selector dialog and activated, which queues a ControlAction on cmdQueue and
 * shows the matching inputs in a card panel. lastControl is the control most recently sent. The
 * panel's inputs act on it only when its type matches, and stop sends its off body. The view
 * starts disconnected.
 */
package com.melnorel.szviewer.pc.ui

import java.awt.Dimension
import java.util.concurrent.BlockingQueue
import javax.swing.{JPanel, Box}

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.control._
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.ui.comp.{InitAction, SelectorDialog, BoldLabel}
import com.teacode.scala.swing.{JComp, CompactToolBar, NFButton}
import com.teacode.swing.dialog.OkCancelDialog

import scala.swing.BorderPanel.Position
import scala.swing._
import scala.swing.event.{ButtonClicked, ValueChanged}

class ControlView(parent: Frame,
                  cases: Seq[ControlCase],
                  cmdQueue: BlockingQueue[Cmd]) {
  /**
   * Status label: plain text for idle states, bold for any outcome of a sent control, success
   * included.
   */
  val controlInfo = new ControlInfo

  /**
   * Only On, Boolean and Int cases get a control; any other case is printed and left out, so it
   * never appears in the selector.
   */
  val controls: Seq[ControlBase] = cases.flatMap{
    case o: OnCase => Some(new OnControl(o))
    case b: BooleanCase => Some(new BooleanControl(b))
    case i: IntCase => Some(new IntControl(i))
    case x =>
      println("Skipped " + x)
      None
  }

  val controlPanel = new ControlPanel

  var lastControl: Option[ControlBase] = None

  /**
   * Lets the selector preselect the last chosen case, matched by equality; no row is selected if
   * no control has that case.
   */
  var prevCase: Option[ControlCase] = None

  val button = new NFButton(Action(Msgs.v.outputActionControl) {
    val selector = new SelectorDialog[ControlBase](Msgs.v.outputActionControl) {
      override val cols: Seq[String] = Seq(Msgs.v.outputColName, Msgs.v.outputColType)

      override def convert(a: ControlBase): Array[AnyRef] = {
        val t = a.controlCase match {
          case o: OnCase => Msgs.v.outputTypeOn
          case b: BooleanCase => Msgs.v.outputTypeBoolean
          case i: IntCase =>
            Msgs.v.outputTypeInt(i.minValue, i.maxValue, Msgs.m(i.unit))
          case _ => "?"
        }
        Array(a, t)
      }

      override def init(action: InitAction[ControlBase]): Unit = {
        action.setData(controls)
        prevCase match {
          case None =>
          case Some(x) =>
            controls.indexWhere(_.controlCase == x) match {
              case -1 =>
              case i => action.selectRows(Seq(i))
            }
        }
      }
    }
    // Cancelling leaves prevCase and the running control unchanged; choosing one activates it,
    // which replaces lastControl.
    selector.select(parent) match {
      case Some(c) =>
        prevCase = Some(c.controlCase)
        c.activate()
      case None =>
    }
  })

  val stop = new NFButton(Action(Msgs.v.outputActionStop) {
    // Does nothing when no control was sent; otherwise queues the off body of the last control's
    // case, and only a successful reply resets the view.
    lastControl match {
      case None =>
      case Some(c) =>
        cmdQueue.put(new ControlAction(c.controlCase.offControl) {
          override def onSuccess(): Unit = {
            controlInfo.idle(Msgs.v.outputInactive)
            stopped()
          }

          // Errors while stopping are ignored
          override def onError(err: String): Unit = {

          }
        })
    }
  })

  val bar = new CompactToolBar {
    add(button)
    peer.addSeparator()
    add(stop)
    add(controlInfo)
    peer.add(Box.createHorizontalStrut(6))
    add(new JComp(controlPanel))
  }
  
  def showInactive(): Unit = {
    controlInfo.idle(Msgs.v.outputInactive)
  }

  /**
   * Empties the control panel, disables stop and forgets lastControl, so the panel buttons and
   * checkbox no longer act.
   */
  def stopped(): Unit = {
    controlPanel.showNone()
    stop.enabled = false
    lastControl = None
  }

  def connected(): Unit = {
    showInactive()
    button.enabled = true
  }

  def disconnected(): Unit = {
    controlInfo.idle(Msgs.v.linkNotConnected)
    button.enabled = false
    stopped()
  }

  // Runs after controlInfo, controlPanel, button and stop are initialised, which it needs; the
  // view stays disabled until connected is called.
  disconnected()

  abstract class ControlBase {
    val controlCase: ControlCase
    
    def name: String = Msgs.m(controlCase.title)

    def activate(): Unit

    /**
     * Marks this control as last and enables stop as soon as ctr is queued, before any reply. An
     * error reply shows the message and calls stopped; success shows info, or outputActive when
     * info is None.
     */
    def send(ctr: Body, info: Option[String]): Unit = {
      cmdQueue.put(new ControlAction(ctr) {
        override def onError(err: String): Unit = {
          controlInfo.warning(name + ": " + Msgs.v.outputError(err))
          stopped()
        }

        override def onSuccess(): Unit = {
          controlInfo.warning(name + ": " + info.getOrElse(Msgs.v.outputActive))
        }
      })
      lastControl = Some(this)
      stop.enabled = true
    }
    
    override def toString: String = name
  }

  final class OnControl(override val controlCase: OnCase) extends ControlBase {
    override def activate(): Unit = {
      controlPanel.showNone()
      send(controlCase.onControl, Some(Msgs.m(controlCase.stateOn)))
    }
  }
  
  final class BooleanControl(override val controlCase: BooleanCase) extends ControlBase {
    override def activate(): Unit = {
      // Resets the checkbox to unchecked, then sends false so the device state matches the box.
      controlPanel.showCheck(Msgs.m(controlCase.stateOn + "/" + controlCase.stateOff))
      send(false)
    }

    def send(b: Boolean): Unit = {
      send(controlCase.onControl(b), Some(Msgs.m(if (b) controlCase.stateOn else controlCase.stateOff)))
    }
  }

  final class IntControl(override val controlCase: IntCase) extends ControlBase {
    /**
     * Zero until activate sends startValue; tracks the last value queued, not the last one
     * confirmed.
     */
    var value = 0
    
    /**
     * Integer twentieth of the range: 0 to 100 gives 5, and a range under 20 gives 0, so + and -
     * resend the same value.
     */
    val step = (controlCase.maxValue - controlCase.minValue) / 20
    
    def valueWithUnit(v: Int) = Msgs.m(LangString(v.toString) + " " + controlCase.unit)
    
    override def activate(): Unit = {
      controlPanel.showChange()
      send(controlCase.startValue)
    }

    def send(v: Int): Unit = {
      value = v
      send(controlCase.onControl(v), Some(valueWithUnit(v)))
    }

    def verifyAndSend(v: Int): Unit = {
      // Out-of-range values are dropped without a message.
      if (v < controlCase.minValue) return
      if (v > controlCase.maxValue) return
      send(v)
    }
    
    def changeUp(): Unit = {
      // Clamped to the maximum first: value 98, step 5, max 100 sends 100 instead of being
      // dropped.
      verifyAndSend(math.min(value + step, controlCase.maxValue))
    }
    
    def changeDown(): Unit = {
      verifyAndSend(math.max(value - step, controlCase.minValue))
    }

    def change(): Unit = {
      val slider = new Slider()
      slider.orientation = Orientation.Horizontal
      slider.min = controlCase.minValue
      slider.max = controlCase.maxValue
      slider.value = value
      // Wide enough for the longer of the min and max texts, so every slider value fits.
      val editor = new TextField(math.max(valueWithUnit(controlCase.maxValue).length, valueWithUnit(controlCase.minValue).length))
      editor.editable = false
      def refresh(): Unit = editor.text = valueWithUnit(slider.value)
      refresh()
      slider.reactions += {
        case ValueChanged(_) => refresh()
      }
      val comp = new BorderPanel {
        add(slider, Position.Center)
        add(editor, Position.East)
      }
      val dialog = new OkCancelDialog(parent.peer, Msgs.m(controlCase.title), Msgs.v.outputChange)
      dialog.setMainPanel(comp.peer)
      dialog.packAndCenter()
      dialog.setVisible(true)
      // Read once setVisible returns; only OK sends, and the slider's bounds keep the value inside
      // the range.
      if (dialog.isOkPressed) {
        verifyAndSend(slider.value)
      }
    }
  }

  /**
   * Card panel with an empty card, a checkbox card for boolean controls and a -, +, change button
   * card for int controls.
   */
  final class ControlPanel extends JPanel {
    val cardLayout = new java.awt.CardLayout
    this.setLayout(cardLayout)
    val noneCard = "NONE"
    add(new JPanel, noneCard)
    val checkCard = "CHECK"
    val check = new CheckBox()
    check.reactions += {
      case ButtonClicked(_) =>
        // Clicks send the new checkbox state only when the last control is boolean.
        lastControl match {
          case Some(x: BooleanControl) =>
            x.send(check.selected)
          case _ =>
        }
    }
    add(check.peer, checkCard)
    val changeCard = "CHANGE"

    val change = new NFButton(Action(Msgs.v.outputChange){
      lastControl match {
        case Some(x: IntControl) =>
          x.change()
        case _ =>
      }
    })

    val changeUp = new NFButton(Action("+"){
      lastControl match {
        case Some(x: IntControl) =>
          x.changeUp()
        case _ =>
      }
    })

    val changeDown = new NFButton(Action("-"){
      lastControl match {
        case Some(x: IntControl) =>
          x.changeDown()
        case _ =>
      }
    })
    
    val panel = new BoxPanel(Orientation.Horizontal){
      contents += changeDown
      contents += changeUp
      contents += change
    }
    add(panel.peer, changeCard)

    /**
     * Pinned to the minimum size so the toolbar does not stretch the panel.
     */
    override def getPreferredSize: Dimension = getMinimumSize

    override def getMaximumSize: Dimension = getMinimumSize

    def showNone(): Unit = cardLayout.show(this, noneCard)
    
    def showCheck(title: String): Unit = {
      check.selected = false
      check.text = title
      cardLayout.show(this, checkCard)
    }
    
    def showChange(): Unit = cardLayout.show(this, changeCard)
  }

  final class ControlInfo extends BoldLabel {
    def idle(t: String): Unit = {
      text = t
      bold = false
    }

    def warning(t: String): Unit = {
      text = t
      bold = true
    }
  }
}
