/*
 * Builds a toolbar for picking one of the given control cases, sending it as a command for the
 * connected source, and stopping it again. The control action opens a selector listing controls
 * with their cached support status. Each control is built with a callback bound to send for that
 * source id. send queues a ControlAction whose callbacks update ModuleCache and the info label.
 * The stop action queues the last control's off command. connected and disconnected track the
 * source and toggle the actions.
 */
package com.melnorel.szviewer.pc.ui.control

import java.util.concurrent.BlockingQueue
import javax.swing.{Box, JFrame}

import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.error.ErrorText
import com.melnorel.szviewer.common.sdlmod.control.ccase._
import com.melnorel.szviewer.pc.data.cache.ModuleCache
import com.melnorel.szviewer.pc.data.cache.control.{ControlType, SupportedControlType, UnsupportedControlType}
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.module.Cmd
import com.melnorel.szviewer.pc.ui.comp.selector.{InitAction, SelectorDialog}
import com.melnorel.szviewer.pc.ui.comp.table.Str
import com.melnorel.szviewer.pc.ui.comp.{CompactToolBar, EDT, NFButton, TAction}
import com.melnorel.szviewer.pc.ui.control.base._

final class ControlView(edt: EDT
                        , val parent: JFrame
                        , cases: IndexedSeq[ControlCase]
                        , cmdQueue: BlockingQueue[Cmd]
                       ) {
  val controlInfo = new ControlInfo()

  /**
   * Set by send and cleared by stopped; the stop action only does something while it holds a
   * control.
   */
  var lastControlOpt: Option[ControlBase] = None
  /**
   * Remembered after each selection so the next dialog preselects the same case.
   */
  var prevCase: Option[ControlCase] = None
  val controlPanel = new ControlPanel(this)

  /**
   * Set by connected and read when the control dialog is opened.
   */
  var lastSourceIdOpt: Option[SourceId] = None

  def controlActionApply(): Unit = {
    // Captured once, so the dialog rows and the activation after it use the same source.
    val sourceIdOpt = lastSourceIdOpt
    val selector = new SelectorDialog[(ControlBase, Option[ControlType])](
      Msgs.v.outputActionControl
    ) {
      override val cols: Seq[String] = {
        Seq(
          Msgs.v.outputColName
          , Msgs.v.outputColType
        )
      }

      override def convert(a: (ControlBase, Option[ControlType])): Array[AnyRef] = {
        val (controlBase, controlType) = a
        val name = controlBase.name
        // Bold only when the cache records the control as supported; an unknown type (None) stays
        // plain.
        val isBold = controlType.contains(SupportedControlType)
        val info = if (controlType.contains(UnsupportedControlType)) {
          Msgs.v.outputUnsupported
        } else {
          controlBase.controlCase match {
            case o: OnCase =>
              Msgs.v.outputTypeOn
            case bc: BooleanCase =>
              Msgs.v.outputTypeBoolean
            case ic: IntCase =>
              Msgs.v.outputTypeInt(ic.minValue, ic.maxValue, Msgs.m(ic.unit))
            case _ =>
              "?"
          }
        }
        Array(
          Str(name, isBold)
          , Str(info, isBold)
        )
      }

      override def init(action: InitAction[(ControlBase, Option[ControlType])]): Unit = {
        if (sourceIdOpt.isEmpty) {
          // Without a connected source there is nothing to list.
          return
        }
        val id = sourceIdOpt.get
        // Each kept control gets send with the source id already filled in. Cases other than on,
        // boolean and int produce no row.
        val controls = cases.flatMap {
          case c: OnCase =>
            Some(new OnControl(ControlView.this, c, send(id, _, _, _)))
          case c: BooleanCase =>
            Some(new BooleanControl(ControlView.this, c, send(id, _, _, _)))
          case c: IntCase =>
            Some(new IntControl(ControlView.this, c, send(id, _, _, _)))
          case c =>
            println("Skipped " + c)
            None
        }

        val withTypes = controls.map(cb => (cb, ModuleCache.controlType(id, cb.controlCase)))
        // Unsupported controls go to the end of the list.
        val (bad, good) = withTypes.partition(_._2.contains(UnsupportedControlType))
        // partition keeps the order within each group, e.g. [A unsupported, B, C] becomes [B, C,
        // A].
        val sorted = good ++ bad

        action.setData(sorted)

        prevCase match {
          case Some(cc) =>
            // When the previous case is no longer listed, indexWhere gives -1 and no row is
            // selected.
            val index = sorted.indexWhere(_._1.controlCase == cc)
            if(index != -1) {
              action.selectRows(Seq(index))
            }
          case _ =>
        }
      }
    }
    selector.select(parent) match {
      case Some(t: (ControlBase, Option[ControlType])) =>
        val (controlBase, _) = t
        prevCase = Some(controlBase.controlCase)
        // Activates only if a source was known when the dialog opened.
        if (sourceIdOpt.nonEmpty) {
          controlBase.activate()
        }
      case None =>
    }
  }

  val controlAction = TAction(Msgs.v.outputActionControl)(controlActionApply())

  def stopActionApply(): Unit = {
    if (lastControlOpt.nonEmpty) {

      // On error nothing changes, so the stop action stays enabled and the last control stays
      // recorded.
      val c = new ControlAction(lastControlOpt.get.controlCase.offControl) {
        override def onError(edt: EDT, codeOpt: Option[Byte], err: String): Unit = {
          // nothing
        }

        override def onSuccess(edt: EDT): Unit = {
          controlInfo.idle(Msgs.v.outputInactive)
          stopped(edt)
        }
      }
      cmdQueue.put(c)
    }
  }

  val stopAction = TAction(Msgs.v.outputActionStop)(stopActionApply())

  val bar = new CompactToolBar {
    add(new NFButton(controlAction))
    addSeparator()
    add(new NFButton(stopAction))
    add(controlInfo)
    add(Box.createHorizontalStrut(6))
    add(controlPanel)
  }

  def showInactive(edt: EDT): Unit = {
    controlInfo.idle(Msgs.v.outputInactive)
  }

  /**
   * Resets the panel, disables stop and forgets the last control; shared by stop, send errors and
   * disconnect.
   */
  def stopped(edt: EDT): Unit = {
    controlPanel.showNone()
    stopAction.setEnabled(false)
    lastControlOpt = None
  }

  def connected(edt: EDT, sourceId: SourceId): Unit = {
    showInactive(edt)
    lastSourceIdOpt = Some(sourceId)
    controlAction.setEnabled(true)
  }

  def disconnected(edt: EDT): Unit = {
    controlInfo.idle(Msgs.v.linkNotConnected)
    controlAction.setEnabled(false)
    stopped(edt)
  }

  def send(sourceId: SourceId, controlBase: ControlBase, ctr: Body, infoOpt: Option[String]): Unit = {
    val action = new ControlAction(ctr) {
      override def onError(edt: EDT, codeOpt: Option[Byte], err: String): Unit = {
        if(codeOpt.nonEmpty) {
          val code = codeOpt.get
          // Out-of-range means the module accepts the control, so it counts as supported. The two
          // not-supported codes mark it unsupported. Any other code leaves the cache as it is.
          val cType =
            if(code == ErrorText.outOfOperatingRange_91) {
              Some(SupportedControlType)
            } else if (code == ErrorText.subFunctionNotSupported_12) {
              Some(UnsupportedControlType)
            } else if (code == ErrorText.serviceNotSupported_11) {
              Some(UnsupportedControlType)
            } else {
              None
            }
          if(cType.nonEmpty) {
            ModuleCache.updateControlType(sourceId, controlBase.controlCase, cType.get)
          }
        }
        controlInfo.warning(controlBase.name + ": " + Msgs.v.outputError(err))
        // Any error, with or without a code, ends the active state.
        stopped(edt)
      }
      override def onSuccess(edt: EDT): Unit = {
        ModuleCache.updateControlType(
          sourceId
          , controlBase.controlCase
          , SupportedControlType
        )
        // The info text comes from the control when it gives one, otherwise from the generic
        // active message.
        controlInfo.warning(
          controlBase.name + ": " +
            infoOpt.getOrElse(Msgs.v.outputActive)
        )
      }
    }
    cmdQueue.put(action)
    // Recorded as soon as the command is queued, before the result arrives, so stop can target it
    // at once.
    lastControlOpt = Some(controlBase)
    stopAction.setEnabled(true)
  }

  // Runs last in the constructor, after the actions and panel exist, so the view starts with
  // control disabled.
  disconnected(edt)
}
