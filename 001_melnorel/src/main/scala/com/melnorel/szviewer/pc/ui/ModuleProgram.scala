/*
 * Runs a module session for a tab and keeps its display up to date. On connect it reads the
 * module's locals and shows loading text. Then it loops forever on one thread: it fills in the
 * module info over the first passes, re-reads DTCs every few seconds and runs at most one queued
 * Cmd per pass. It also polls the locals chosen by the current viewer and posts their values to
 * the display. UI changes are posted through Swing.onEDT, and on disconnect the tab is told the
 * same way.
 */
package com.melnorel.szviewer.pc.ui

import java.util.Date

import com.melnorel.szviewer.common.sdlmod.address.Address
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.impl.{ReadLocal, ReadLocalAnswer}
import com.melnorel.szviewer.common.sdlmod.local.value.CurrentData
import com.melnorel.szviewer.common.sdlmod.TesterPresentHelper
import com.melnorel.szviewer.common.util.Bytes
import com.melnorel.szviewer.pc.comm.link.{ConnectedHelper, ConnectionInfo, ControlProgram, FailedHelper, LinkHelper}
import com.melnorel.szviewer.pc.data.{FPSCounter, LocalStats, StatData, Units}
import com.melnorel.szviewer.pc.general.{GlobalLog, Msgs}

import scala.collection.mutable.ArrayBuffer
import scala.swing.Swing

final class ModuleProgram(testTab: ModuleTab) extends ControlProgram {
  val addressToUse: Address = testTab.address
  override def failed(helper: FailedHelper): Unit = {

  }
  override def connected(helper: ConnectedHelper): Unit = {
    val connectedTime = new Date
    Swing.onEDT {
      testTab.connected()
    }
    val state = StatData.state(helper)
    val locals = Units.locals(helper)
    GlobalLog.nl("Locals (" + helper.id +"): " + Bytes.bytes(locals," "))

    val localSet = locals.toSet
    testTab.updateInfo(helper,locals)


    val baseInfo = ConnectionInfo.baseInfo(connectedTime, helper) + "\n" + Msgs.v.infoLoading
    testTab.updateModule(baseInfo + ".")
    val fps = new FPSCounter()
    var dtcLast = System.currentTimeMillis()
    val cq = testTab.cmdQueue
    // Starting from null means the first pass never matches the tab's Option, so localIds are
    // loaded then.
    var prevViewer: Option[LocalDataDisplay] = null
    var localIds: Seq[Byte] = null
    var repeat = 0
    def readDTCs() {
      val dtcs = helper.dtcSupport.reader.read()
      if (!dtcs.isEmpty) {
        testTab.updateDTCs(dtcs.get)
      }
      dtcLast = System.currentTimeMillis()
    }
    def wakeUp(): Body = helper.request(TesterPresentHelper.testerPresent(addressToUse))
    while (true) {
      // Passes 0 to 2 show ".", ".." and "...". Pass 3 loads the full info, starting at four dots
      // and adding one dot per request. Later passes do nothing here, because repeat only grows.
      repeat match {
               case 1 => testTab.updateModule(baseInfo + "..")
        case 2 => testTab.updateModule(baseInfo + "...")
        case 3 =>
          var counter = 4
          // Each request made while gathering module info adds one more dot of progress
          def dynamicRequest(body: Body):Body = {
            val dots: String = "." * counter
            testTab.updateModule(baseInfo + dots)
            counter = counter + 1
            helper.request(body)
          }
          testTab.updateModule(ConnectionInfo.allInfo(connectedTime, helper, dynamicRequest))
        case _ =>
      }
      // dtcLast starts at connect time, so the first DTC read comes about 3000 ms in.
      if (System.currentTimeMillis() - dtcLast > 3000) readDTCs()
      // A null result means no command is waiting, and at most one command runs per pass.
      val cmd = cq.poll()
      if (cmd != null) {
        cmd.process(helper)
      }
      val viewer = testTab.dataViewer
      viewer match {
        // The check compares references, so localIds are reloaded only when the tab returns a
        // different Option instance.
        case t if t ne prevViewer =>
          prevViewer = t
          localIds = if (t.isEmpty) Seq.empty else t.get.localIds(helper.moduleInfo.sourceId)
        case _ =>
      }


      viewer match {
        case Some(display) =>
          val d = ArrayBuffer[(LocalStats, CurrentData)]()
          // Ids the module did not list in its locals are skipped and never requested.
          for (localId <- localIds if localSet(localId)) {
            helper.request(ReadLocal(localId)) match {
              // An answer for another local, or any other body, is dropped.
              case b: ReadLocalAnswer if b.local == localId =>
                val localStats = state.log(System.currentTimeMillis(), localId, b.data)
                val data = CurrentData(localStats.changeHistory, b.data)
                d += (localStats -> data)
              case _ =>
            }
          }
          if (d.nonEmpty) {
            Swing.onEDT {
              display.values(d)
            }
            fps.dataReceived(display) match {
              case Some(fpsText) =>
                Swing.onEDT{testTab.updateFPS(fpsText)}
              case None =>
            }
          } else {
            // If no value was read, a tester-present request is sent instead.
            wakeUp()
          }
        case None =>
          wakeUp()
      }
      repeat = repeat + 1
    }
  }
  override def disconnected(helper: LinkHelper): Unit = {
    Swing.onEDT {
      testTab.disconnected()
    }
  }
}
