/*
 * Card-layout panel that shows nothing, a checkbox for a BooleanControl, or minus, plus and change
 * buttons for an IntControl. Each button action reads controlView.lastControlOpt when clicked and
 * does nothing unless that control has the expected type.
 */
package com.melnorel.szviewer.pc.ui.control

import java.awt._

import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.ui.comp.BoxPanel.horizontalBoxPanel
import com.melnorel.szviewer.pc.ui.comp.{NFButton, TAction}
import com.melnorel.szviewer.pc.ui.control.base.{BooleanControl, IntControl}
import javax.swing._

final class ControlPanel(controlView: ControlView)
  extends JPanel {

  val cardLayout = new CardLayout

  setLayout(cardLayout)

  val noneCard = "NONE"
  add(new JPanel, noneCard)

  val checkCard = "CHECK"
  val check = new JCheckBox
  check.setAction(TAction("") {
    controlView.lastControlOpt match {
      case Some(c: BooleanControl) =>
        c.send(check.isSelected)
      case _ =>
    }
  })
  add(check, checkCard)

  val changeCard = "CHANGE"

  val change: NFButton = new NFButton(TAction(Msgs.v.outputChange) {
    controlView.lastControlOpt match {
      case Some(c: IntControl) =>
        c.change()
      case _ =>
    }
  })

  val changeUp: NFButton = new NFButton(TAction("+") {
    controlView.lastControlOpt match {
      case Some(c: IntControl) =>
        c.changeUp()
      case _ =>
    }
  })

  val changeDown: NFButton = new NFButton(TAction("-") {
    controlView.lastControlOpt match {
      case Some(c: IntControl) =>
        c.changeDown()
      case _ =>
    }
  })

  val panel = horizontalBoxPanel(changeDown, changeUp, change)
  add(panel, changeCard)

  /**
   * CardLayout sizes to the largest card. Setting both the preferred and maximum size to the
   * minimum stops a box layout from stretching the panel.
   */
  override def getPreferredSize(): Dimension = getMinimumSize

  override def getMaximumSize(): Dimension = getMinimumSize

  def showNone(): Unit = cardLayout.show(this, noneCard)
  def showCheck(title: String): Unit = {
    // The box is reset to unticked, so it does not show the control's current value. The first
    // click ticks it and sends true.
    check.setSelected(false)
    check.setText(title)
    cardLayout.show(this, checkCard)
  }
  def showChange(): Unit = cardLayout.show(this, changeCard)
}
