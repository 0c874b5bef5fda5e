/*
 * Implements an integer control. Activation shows the change panel and sends the start value. The
 * last sent value is stored in value, and changeUp, changeDown and the slider dialog all start
 * from it. Every path goes through verifyAndSend, which drops any number outside the case's
 * min..max range.
 */
package com.melnorel.szviewer.pc.ui.control.base

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.control.ccase.IntCase
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.general.Msgs.m
import com.melnorel.szviewer.pc.ui.comp.BorderPanel
import com.melnorel.szviewer.pc.ui.comp.dialog.OkCancelDialog
import com.melnorel.szviewer.pc.ui.control.ControlView
import javax.swing.{JSlider, SwingConstants}
import javax.swing.event.{ChangeEvent, ChangeListener}

/**
  * Control for integer value.
  *
  * @param controlCase control case
  * @param sendFn      function for sending control data
  */
final class IntControl(controlView: ControlView, override val controlCase: IntCase, sendFn: SendFn) extends ControlBase {
  /**
   * Holds 0 until activate sends startValue, so stepping before activation starts from 0.
   */
  var value: Int = _
  /**
   * One twentieth of the range, by integer division. For example, 0..100 gives 5, and any range
   * under 20 gives 0, so changeUp and changeDown then resend the same value.
   */
  val step: Int = (controlCase.maxValue - controlCase.minValue) / 20

  override def activate(): Unit = {
    controlView.controlPanel.showChange()
    send(controlCase.startValue)
  }

  def valueWithUnit(v: Int): String = m(LangString(v.toString) + " " + controlCase.unit)

  def send(v: Int): Unit = {
    value = v
    sendFn(this, controlCase.onControl(v), Some(valueWithUnit(v)))
  }

  def verifyAndSend(v: Int): Unit = {
    if (v >= controlCase.minValue && v <= controlCase.maxValue)
      send(v)
  }

  def changeUp(): Unit = {
    // Clamping to maxValue means a step past the top sends the maximum rather than being rejected
    // by verifyAndSend.
    verifyAndSend(math.min(value + step, controlCase.maxValue))
  }

  def changeDown(): Unit = {
    verifyAndSend(math.max(value - step, controlCase.minValue))
  }

  def change(): Unit = {
    // It starts at the last sent value.
    val slider = new JSlider(SwingConstants.HORIZONTAL, controlCase.minValue, controlCase.maxValue, value)
    // The field is as wide as the longer of the min and max labels, so either extreme value fits.
    val columns = math.max(valueWithUnit(controlCase.maxValue).length, valueWithUnit(controlCase.minValue).length)
    val editor = new javax.swing.JTextField(columns)
    editor.setEditable(false)
    def refresh(): Unit = {
      editor.setText(valueWithUnit(slider.getValue))
    }
    refresh()
    slider.addChangeListener(new ChangeListener {
      override def stateChanged(e: ChangeEvent): Unit = refresh()
    })
    val panel = new BorderPanel()
    panel.addCenter(slider)
    panel.addEast(editor)
    val dialog = new OkCancelDialog(controlView.parent, m(controlCase.title), Msgs.v.outputChange)
    dialog.setMainPanel(panel)
    dialog.packAndCenter()
    dialog.setVisible(true)
    // Cancel or close leaves value unchanged and sends nothing.
    if (dialog.isOkPressed)
      verifyAndSend(slider.getValue)
  }

}
