/*
 * Runs a background thread that keeps a diagnostic link open. It builds a worker from the current
 * selector, connects to the program's address, hands the program a ConnectedHelper, then sends
 * tester-present requests. The connection step ends only by an exception. ProgramRestart and
 * NoAnswer reconnect on the same worker, and ForceReopen closes the worker and opens a new one.
 * WorkerSelectorRestart switches to another selector or waits for one. Any other throwable marks
 * an error that delays the next attempt. Each state change is reported to the LinkListener, and
 * LinkThread.start creates and starts the thread.
 */
package com.melnorel.szviewer.pc.comm.link

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.id.AdapterType
import com.melnorel.szviewer.common.sdlmod.TesterPresentHelper
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.data.reader.DataReaderProcessor
import com.melnorel.szviewer.common.util.ExceptionHelper
import com.melnorel.szviewer.common.id.info.ModuleInfo
import com.melnorel.szviewer.pc.comm.worker.{ConnectedResult, ErrorResult, NoAnswer, NoAnswerResult, NotSupportedResult, Worker, WorkerConnect, WorkerInfo}
import com.melnorel.szviewer.pc.data.DTCSupport
import com.melnorel.szviewer.pc.general.{Config, GlobalLog, Msgs}

final class LinkThread(val listener: LinkListener, val config: LinkConfig) extends Thread {
  /**
   * Clears the port, sets the idle status and text; used when the thread starts and when a
   * selector restart carries no selector.
   */
  def informIdle(): Unit = {
    listener.portChanged(None)
    listener.linkStatusChanged(IdleLinkStatus)
    listener.statusTextChanged(Msgs.v.linkIdleState)
  }

  /**
   * Caught by the outer catch in run, which resets forceReopenFlag and builds a fresh worker on
   * the next pass.
   */
  object ForceReopen extends Exception("Forcing reopen worker")

  /**
   * Set when a connect attempt returns ErrorResult; ends run's inner loop so the worker is closed
   * and reopened.
   */
  var forceReopenFlag: Boolean = false

  override def run(): Unit = {
    setPriority(Thread.MAX_PRIORITY)
    informIdle()
    // Set by the catch-all branch; the next pass then pauses onErrorSleepCount times
    // onErrorSleepMs before reopening, for example 5 times 200 ms for about one second.
    var onError: Boolean = false

    val data = new LinkData(config)
    while (true) {
      val wasError = onError
      onError = false
      try {
        if (wasError) {
          for (_ <- 0 until Config.Link.onErrorSleepCount) {
            data.verifyWorkerSelector()
            Thread.sleep(Config.Link.onErrorSleepMs)
          }
        }
        // Any WorkerSelectorRestart raised here is handled by the outer catch before a worker is
        // created.
        data.config.newWorkerSelector.verifyChanges(null, WorkerSelectorRestart)
        listener.portChanged(Some(data.workerSelector.workerName))
        listener.statusTextChanged(Msgs.v.linkPreparingToConnect)
        listener.linkStatusChanged(NoConnectionStatus)
        GlobalLog.nl("DEV: Opening "+data.workerSelector.workerName)
        // The worker lives for this whole pass and is closed in the finally below, whichever way
        // the pass ends.
        val worker = data.workerSelector.createWorker()
        val workerInfo = worker.info
        try {
          listener.demoMode(data.workerSelector.demoMode)
          listener.portChanged(Some(workerInfo.name))
          // ProgramRestart swaps in the new program and NoAnswer is only logged; both connect
          // again on the same worker, and other exceptions propagate to the outer catch.
          while (!forceReopenFlag) {
            GlobalLog.nl("DEV: Loop begin")
            try {
              connection(data, worker)
              GlobalLog.nl("DEV: Loop end")
            } catch {
              case e: ProgramRestart =>
                data.program = e.program
              case e: NoAnswer =>
                GlobalLog.nl("DEV: Force reconnect ("+e.reason+"), body: "+e.request.toString)
            }
          }
          // Throwing here makes the finally close the worker and lets the outer catch clear the
          // flag.
          throw ForceReopen
        } finally {
          GlobalLog.nl("DEV: Closing "+data.workerSelector.workerName)
          listener.demoMode(false)
          worker.close()
        }
      } catch {
        case e: WorkerSelectorRestart =>
          e.workerSelector match {
            case Some(selector) =>
              data.workerSelector = selector
            // With no selector, the idle state is shown and the loop continues with whatever
            // waitWorkerSelector returns.
            case None =>
              informIdle()
              data.workerSelector = config.waitWorkerSelector()
          }
        case ForceReopen =>
          forceReopenFlag = false
          GlobalLog.nl("DEV: Forcing reopen worker")
        // Unexpected failures are logged and shown to the listener, and the next pass waits before
        // retrying.
        case e: Throwable =>
          e.printStackTrace()
          GlobalLog.nl("DEV: Connection error: "+e.toString)
          listener.linkStatusChanged(NoConnectionStatus)
          listener.statusTextChanged(ExceptionHelper.exceptionMessage(e))
          onError = true
      }
    }
  }

  /**
   * Connects the worker to the program's address with retries, runs the program through a helper,
   * and keeps the link alive; the program is always told of the disconnect and the connection
   * closed.
   */
  def connection(data: LinkData, worker: Worker): Unit = {
    import data._
    def verify(): Unit = {
      verifyProgram()
    }

    val addr: Address = program.addressToUse
    val wInfo = worker.info
    // Start of the current trying period, compared against longTryingTimeNanos on each unanswered
    // attempt.
    var timeNano = System.nanoTime()
    listener.linkStatusChanged(NoConnectionStatus)
    val connectingText = Msgs.v.linkConnecting(addr, Msgs.v.linkPreparing, None,"", None)
    GlobalLog.nl("  CON: Trying: "+wInfo+" => "+connectingText)
    listener.statusTextChanged(connectingText)
    def connect(counter: Int = 0): (WorkerConnect, String) = {
      data.config.newWorkerSelector.verifyChanges(null, WorkerSelectorRestart)
      data.config.newProgram.verifyChanges(program, ProgramRestart)

      // Progress dots cycle with the attempt: counter 0 gives one dot, counter 6 gives seven,
      // counter 7 gives none.
      val s = "."*((counter+1)%8)
      // restarts propagate, other exceptions become an error result
      val result = try {
        GlobalLog.nl("  CON: Connecting "+counter)
        worker.connect(addr, counter, () => verify())
      } catch {
        case e: RestartException => throw e
        case e: Exception =>
          val msg = ExceptionHelper.exceptionMessage(e)
          GlobalLog.nl("  CON: Exception: "+msg)
          ErrorResult(msg)
      }
      result match {
        case ConnectedResult(info, c) =>
          GlobalLog.nl("  CON: ConnectedResult: "+info)
          (c, info)
        // After too long without an answer, the status counts down the remaining wait: with a
        // count of 5 and 1000 ms, it shows 5000, 4000, down to 1000. Then ForceReopen reopens the
        // worker.
        case noAnswer @ NoAnswerResult(info, _, error, _) =>
          val connectingText = Msgs.v.linkConnecting(addr, info, error,s, None)
          listener.statusTextChanged(connectingText)
          GlobalLog.nl("  CON: NoAnswerResult: "+connectingText)
          program.failed(FailedHelper(wInfo, addr, counter, GeneralFailReason(noAnswer)))
          if (System.nanoTime() - timeNano > Config.Link.longTryingTimeNanos) {
            for (start <- 0 until Config.Link.longTryingDelayCount) { //waiting 5 seconds and reopening worker
              data.config.newWorkerSelector.verifyChanges(null, WorkerSelectorRestart)
              data.config.newProgram.verifyChanges(program, ProgramRestart)
              val already = (Config.Link.longTryingDelayCount-start)*Config.Link.longTryingDelayMs
              listener.statusTextChanged(Msgs.v.linkConnecting(addr, info, error, s, Some(already)))
              Thread.sleep(Config.Link.longTryingDelayMs)
            }
            timeNano = System.nanoTime()
            throw ForceReopen
          }

          connect(counter + 1)
        // Records a fatal failure, pauses unsupportedSleepMs, then tries again on the same worker
        // with the next counter.
        case NotSupportedResult(info) =>
          val connectingText = Msgs.v.linkConnecting(addr, info, None,s, None)
          listener.statusTextChanged(connectingText)
          GlobalLog.nl("  CON: NotSupportedResult: "+connectingText)
          program.failed(FailedHelper(wInfo, addr, counter, FatalFailReason(info)))
          Thread.sleep(Config.Link.unsupportedSleepMs)
          connect(counter + 1)

        case ErrorResult(info) =>
          val connectingText = Msgs.v.linkConnecting(addr, info, None,s, None)
          listener.statusTextChanged(connectingText)
          GlobalLog.nl("  CON: ErrorResult: "+connectingText)
          // Both the flag and the exception are used, so run's inner loop stops and the worker is
          // reopened.
          forceReopenFlag = true
          program.failed(FailedHelper(wInfo, addr, counter, FatalFailReason(info)))
          throw ForceReopen
      }
    }

    val (con,statusInfo) = connect()

    try {
      listener.linkStatusChanged(ConnectedStatus)

      // refreshInfo joins the connect text and adapter extra info: "A" plus "B" gives "A, B", and
      // an empty extra gives just "A".
      var info = ""
      var addInfo = ""
      def refreshInfo(): Unit = {
        info = statusInfo+(if (addInfo.nonEmpty) ", "+addInfo else "")
        val connectedText = Msgs.v.linkReady(addr, info)
        listener.statusTextChanged(connectedText)
        GlobalLog.nl("  CON: Status: "+connectedText)
      }
      con.setAddInfoListener(i => {
        addInfo = i
        refreshInfo()
      })
      refreshInfo()

      GlobalLog.nl("  CON: Starting program "+data.program)
      // Passed to every request so program changes are still checked while a request waits for its
      // answer.
      val prgAction = Some(() => verify())

      listener.linkStatusChanged(TransferStatus)
      // The program's handle to the link. request turns a Left into NoAnswer, which makes run
      // reconnect. requestOpt asks for at most one answer and returns the first, if any.
      val helper = new ConnectedHelper {
        override val dataReaderProcessor: DataReaderProcessor = new DataReaderProcessor(con.adapterType)
        // Lazy because both take this helper and are built only when the program first needs them.
        override lazy val moduleInfo: ModuleInfo = ModuleInfo.get(con.adapterType, addr, this)
        override lazy val dtcSupport = new DTCSupport(this)

        override def workerInfo: WorkerInfo = wInfo
        override def connectInfo: String = info
        override def address: Address = addr
        override def adapterType: AdapterType = con.adapterType

        override def request(body: Body): Body = {
          con.request(body, prgAction) match {
            case Right(b) => b
            case Left(a) => throw NoAnswer(body, a)
          }
        }

        override def requestOpt(body: Body): Option[Body] = con.requestSeq(body, maxAnswers = Some(1), prgAction).headOption

        override def requestSeq(body: Body, maxAnswers: Option[Int]): Seq[Body] = con.requestSeq(body, maxAnswers, prgAction)
      }

      GlobalLog.nl(s"DEV: Adapter type ${helper.adapterType}, name ${helper.workerInfo}")

      // Checked before connected, so a pending program change restarts the connection before the
      // old program starts.
      verify()
      program.connected(helper)
      val testerPresent = TesterPresentHelper.testerPresent(addr)
      // Keep-alive loop with no normal exit; a restart from verify or a NoAnswer from request ends
      // it.
      while (true) {
        verify()
        helper.request(testerPresent)
        Thread.sleep(Config.Link.testerPresentMs)
      }
    } finally {
      // Nested so con.close still runs if the disconnected callback throws.
      try {
        program.disconnected(new LinkHelper {
          override def workerInfo: WorkerInfo = wInfo

          override def address: Address = addr
        })
      } finally {
        con.close()
      }

    }
  }
}

object LinkThread {
  /**
   * Uses a fresh LinkConfig and returns the started thread so the caller keeps a reference.
   */
  def start(listener: LinkListener): LinkThread = {
    val thread = new LinkThread(listener, new LinkConfig())
    thread.start()
    thread
  }
}
