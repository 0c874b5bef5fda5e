/*
 * Drives one module connection: once connected it posts tab updates to the Swing thread, works out
 * which locals the module's data readers can serve, then loops forever. Each pass reads DTCs when
 * their period has run out, runs at most one queued command, checks whether the tab's data viewer
 * has changed, and reads that viewer's locals in one batch, logging each into the module state.
 * Values, request counts and rates go to the tab. When nothing is read, a tester-present request
 * is sent instead. The loop ends only when an exception escapes it.
 */
package com.melnorel.szviewer.pc.module

import com.melnorel.szviewer.common.sdlmod.TesterPresentHelper
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.data.Locals
import com.melnorel.szviewer.common.sdlmod.data.local.Local
import com.melnorel.szviewer.common.sdlmod.data.reader.DataReader
import com.melnorel.szviewer.common.sdlmod.data.reader.DataReaderWrapper
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.pc.comm.link._
import com.melnorel.szviewer.pc.data.FPSCounter
import com.melnorel.szviewer.pc.data.cache.ModuleCache
import com.melnorel.szviewer.pc.ui.comp.SwingHelper
import com.melnorel.szviewer.pc.ui.tabs.ModuleTab

import scala.util.control.NonFatal

import com.melnorel.szviewer.common.address.Address

import com.melnorel.szviewer.pc.data.state.ModuleStates
import com.melnorel.szviewer.pc.data.state.LocalStats
import java.util.Date

import com.melnorel.szviewer.pc.general.GlobalLog

final class ModuleProgram(moduleTab: ModuleTab) extends ControlProgram {
  override val addressToUse: Address = moduleTab.address

  /**
   * A failed connection leaves the tab untouched.
   */
  override def failed(helper: FailedHelper): Unit = {
  }

  override def connected(helper: ConnectedHelper): Unit = {
    val connectedTime = new Date

    SwingHelper.invokeLater(moduleTab.connected(_,helper))
    import helper.moduleInfo

    val state = ModuleStates.state(helper)

    val sourceId = moduleInfo.sourceId

    val foundReaders = ModuleCache.modulesCache
      .dataReaderCache
      .dataReaders(helper)

    GlobalLog.nl(s"DataReaders (${sourceId.idOpt}): "+foundReaders.mkString(", "))
    val foundDataReaders = foundReaders.toSet
    // A local counts as readable only if its data reader is among those the cache reports for this
    // connection.
    def isFoundLocal(local: Local) = foundDataReaders(local.dataReader)

    val allFoundLocals = Locals.allFiltered(
      sourceId
    )(
      isFoundLocal
    )
    moduleTab.updateInfo(helper,allFoundLocals)

    moduleTab.infoLoader.firstUpdate(connectedTime,helper)

    val fps = new FPSCounter()
    // 1000L makes the product Long; 1000*1000*1000*5/2 = 2,500,000,000 ns, so tab info updates at
    // most every 2.5 s.
    val updateTimePeriodNano = 1000L*1000*1000*5/2
    var updateTime = System.nanoTime()

    // Keeps the session alive when there is nothing to read
    def wakeUp(): Body = helper.request(TesterPresentHelper.testerPresent(addressToUse))

    // Converts the address's DTC period from milliseconds to nanoseconds.
    val dtcPeriodNano = helper.address.dtcRefreshPeriodMs * 1000L * 1000
    var dtcLast = System.nanoTime()

    val cq = moduleTab.cmdQueue
    // Starts as null so the first `ne` check always differs, even from None, and localsForViewer
    // gets set on the first pass.
    var prevViewer: Option[LocalDataDisplay] = null
    var localsForViewer: Option[IndexedSeq[Local]] = None

    def readDTCs(): Unit = {
      val dtcs = helper.dtcSupport.reader.read
      if (dtcs.nonEmpty)
        SwingHelper.invokeLater(moduleTab.updateDTCs(_, dtcs.get))
      // The timer restarts even when the read returns nothing, so an empty read waits a full
      // period before the next try.
      dtcLast = System.nanoTime()
    }

    var prevRequest: Int = Int.MinValue

    while (true) {
      val nanoTime = System.nanoTime()
      if ((nanoTime - dtcLast) > dtcPeriodNano) {
        readDTCs()
      }
      val cmd = cq.poll()
      if (cmd != null) {
        try {
          cmd.process(helper)
        } catch {
          // The command is told it ended, then the error is rethrown, leaving the endless loop;
          // fatal errors skip terminated().
          case e: Throwable if NonFatal(e) =>
            cmd.terminated()
            throw e
        }
      }
      val t = moduleTab.dataViewer
      if (t ne prevViewer) {
        prevViewer = t
        // None on the first viewer, so the rate counters are never reset then.
        val prevDataReadersOpt = if (localsForViewer.nonEmpty) Some(localsForViewer.get.map(_.dataReader)) else None
        val newLocalsForView = if (t.nonEmpty) t.get.locals(sourceId) else IndexedSeq.empty
        localsForViewer = Some(newLocalsForView)
        // A different set of readers makes the old rate meaningless
        if (prevDataReadersOpt.nonEmpty) {
          val newDataReaders = newLocalsForView.map(_.dataReader)
          if (prevDataReadersOpt.get != newDataReaders) {
            fps.reset()
            moduleTab.resetTPS()
          }
        }
      }
      t match {
        case Some(display) if localsForViewer.isDefined =>
          // The viewer may list locals this module has no reader for; only found ones are
          // requested.
          val localsToRead = localsForViewer.get.filter(isFoundLocal)
          val wrapper = new DataReaderWrapper[Local,(LocalStats,CurrentData)]{
            override def dataReader(local: Local): DataReader = local.dataReader
            override def process(local: Local, bytes: Array[Byte]): (LocalStats, CurrentData) = {
              val (localStats,stamps) = state.log(local,bytes)
              // Uses the pass's nanoTime, so within one batch at most the first local past the
              // period posts an update.
              if (nanoTime - updateTime > updateTimePeriodNano) {
                updateTime = nanoTime
                SwingHelper.invokeLater(moduleTab.updateTabInfo(_, s" [$stamps]"))
              }
              (localStats, CurrentData(localStats.changeHistory,bytes))
            }
          }
          val processor = helper.dataReaderProcessor
          val (d, requests) = processor.processSavingOrder(localsToRead, helper.request(_), wrapper)
          if (d.nonEmpty) {
            SwingHelper.invokeLater(display.values(_,d))
            // The tab's request count is updated only when the number changes between passes.
            if (requests != prevRequest) {
              prevRequest = requests
              moduleTab.updateRPT(requests)
            }
            val sOpt = fps
              .update()
            if (sOpt.isDefined) {
              moduleTab.updateTPS(sOpt.get)
            }
          } else {
            wakeUp()
          }
        case _ =>
          wakeUp()
      }
    }
  }

  override def disconnected(helper: LinkHelper): Unit = SwingHelper.invokeLater(moduleTab.disconnected(_))

}
