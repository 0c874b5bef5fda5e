/*
 * Runs a background thread that opens a worker from the current worker selector, connects through
 * it to the program's address, gives the program a request helper and then keeps the link alive
 * with periodic tester-present requests. Control passes from run to connection to the nested
 * connect, and exceptions carry restarts back up. A program restart or NoAnswer reconnects with
 * the same worker. ForceReopen or a selector restart closes the worker and opens a new one. Any
 * other throwable is reported and followed by a wait. Listener callbacks report port, status text,
 * link status and demo mode along the way.
 */
package com.melnorel.szviewer.pc.comm.link

import com.melnorel.szviewer.common.sdlmod.TesterPresentHelper
import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.util.Helper
import com.melnorel.szviewer.pc.comm.worker.{NoAnswer, _}
import com.melnorel.szviewer.pc.general.{Config, GlobalLog, Msgs}

final class Link(val listener: LinkListener) extends Thread {
  val config = new LinkConfig
  /**
   * Set by connection on ErrorResult and checked at the top of the inner loop in run. Only the
   * ForceReopen handler in run clears it.
   */
  var forceReopenFlag = false

  object ForceReopen extends Exception("Forcing reopen worker")

  /**
   * Reports no port and the idle status. Called at startup and when a selector restart carries
   * None.
   */
  def informIdle(): Unit = {
    listener.portChanged(None)
    listener.linkStatusChanged(IdleLinkStatus)
    listener.statusTextChanged(Msgs.v.linkIdleState)
  }

  override def run(): Unit = {
    setPriority(10)
    informIdle()
    var onError = false
    val data = new LinkData(config)
    while (true) {
      try {
        // After a failure, waits onErrorSleepCount steps of onErrorSleepMs each, calling
        // verifyWorkerSelector on every step rather than once after the whole wait.
        if (onError) {
          onError = false
          Range(0, Config.Link.onErrorSleepCount).foreach{_ =>
            data.verifyWorkerSelector()
            Thread.sleep(Config.Link.onErrorSleepMs)
          }
        }
        data.verifyWorkerSelector()
        listener.portChanged(Some(data.workerSelector.workerName))
        listener.statusTextChanged(Msgs.v.linkPreparingToConnect)
        listener.linkStatusChanged(NoConnectionStatus)
        GlobalLog.nl("DEV: Opening " + data.workerSelector.workerName)
        val worker = data.workerSelector.createWorker()
        try {
          listener.demoMode(data.workerSelector.demoMode)
          listener.portChanged(Some(worker.info.name))
          // Keeps using one worker across reconnects. connection has no normal return, so every
          // pass ends in one of the exceptions handled below.
          while (true) {
            if(forceReopenFlag) {
              throw ForceReopen
            }
            GlobalLog.nl("DEV: Loop begin")
            try {
              connection(data, worker)
              GlobalLog.nl("DEV: Loop end")
            } catch {
              // A program restart stores the new program, and a NoAnswer from a request only logs.
              // Either way the loop connects again through the same worker.
              case ProgramRestart(prg) =>
                data.program = prg
              case answer: NoAnswer =>
                GlobalLog.nl("DEV: Force reconnect (" + answer.reason + "), body: " + answer.request.toString)
              case x: Throwable =>
                throw x
            }
          }
        } finally {
          // Runs on every exit from the inner block, so the worker is closed before the outer
          // catch chooses a selector or reopens.
          GlobalLog.nl("DEV: Closing " + data.workerSelector.workerName)
          listener.demoMode(false)
          worker.close()
        }
      } catch {
        // With Some, the next pass opens a worker from the new selector. With None, the link
        // reports idle and uses whatever config.waitWorkerSelector returns.
        case WorkerSelectorRestart(newWorkerSelector) =>
          newWorkerSelector match {
            case Some(workerSelector) =>
              data.workerSelector = workerSelector
            case None =>
              informIdle()
              data.workerSelector = config.waitWorkerSelector()
          }
        case ForceReopen =>
          forceReopenFlag = false
          GlobalLog.nl("DEV: Forcing reopen worker")
        // Any other failure is shown to the listener, and onError makes the next pass wait before
        // opening a worker.
        case e: Throwable =>
          e.printStackTrace()
          GlobalLog.nl("DEV: Connection error: " + e.toString)
          listener.linkStatusChanged(NoConnectionStatus)
          listener.statusTextChanged(Helper.exceptionMessage(e))
          onError = true
      }
    }
  }

  def connection(data: LinkData, worker: Worker): Unit = {
    val addr: Address = data.program.addressToUse
    // Start of the current retry period, compared against longTryingTimeMs and reset after each
    // long delay.
    var time: Long = System.currentTimeMillis()
    listener.linkStatusChanged(NoConnectionStatus)
    val connectingText = Msgs.v.linkConnecting(addr, Msgs.v.linkPreparing, None, "", None)
    GlobalLog.nl("  CON: Trying: " + worker.info.name + " => " + connectingText)
    listener.statusTextChanged(connectingText)

    def verify() {
      data.verifyProgram()
    }

    // Retries recursively with a growing counter. The dot string cycles with the counter: 0 gives
    // one dot, 6 gives seven and 7 gives none.
    def connect(counter: Int = 0): (WorkerConnect, String) = {
      data.verifyProgram()
      val s = "." * ((counter + 1) % 8)

      val result: WorkerResult = try {
        GlobalLog.nl("  CON: Connecting " + counter)
        val res = worker.connect(addr, counter, verify)
        res
      } catch {
        // Restart exceptions must reach run, so they are rethrown. Every other exception becomes
        // an ErrorResult.
        case f: RestartException => throw f
        case e: Exception =>
          val msg: String = Helper.exceptionMessage(e)
          GlobalLog.nl("  CON: Exception: " + msg)
          ErrorResult(msg)
      }
      result match {
        case noAnswer @ NoAnswerResult(retryAddInfo, errorInfo) =>
          val connectingText = Msgs.v.linkConnecting(addr, retryAddInfo, errorInfo, s, None)
          listener.statusTextChanged(connectingText)
          GlobalLog.nl("  CON: NoAnswerResult: " + connectingText)
          data.program.failed(FailedHelper(worker.info, addr, counter, GeneralFailReason(noAnswer)))
          // After retrying too long, a countdown shows the remaining ms as (count - start) *
          // delayMs, for example 3000, 2000, 1000 for three 1000 ms steps. Then the worker is
          // reopened.
          if (System.currentTimeMillis() - time > Config.Link.longTryingTimeMs) {
            Range(0, Config.Link.longTryingDelayCount).foreach{ start =>
              verify()
              listener.statusTextChanged(Msgs.v.linkConnecting(addr, retryAddInfo, errorInfo, s, Some((Config.Link.longTryingDelayCount - start) * Config.Link.longTryingDelayMs)))
              Thread.sleep(Config.Link.longTryingDelayMs)
            }
            time = System.currentTimeMillis()
            throw ForceReopen
          } else {
            connect(counter + 1)
          }
        case ErrorResult(connectionInfo) =>
          val connectingText = Msgs.v.linkConnecting(addr, connectionInfo, None, s, None)
          listener.statusTextChanged(connectingText)
          GlobalLog.nl("  CON: ErrorResult: " + connectingText)
          // A connection error counts as fatal, so the flag is set as well as ForceReopen being
          // thrown.
          forceReopenFlag = true
          data.program.failed(FailedHelper(worker.info, addr, counter, FatalFailReason(connectionInfo)))
          throw ForceReopen
        case NotSupportedResult(connectionInfo) =>
          val connectingText = Msgs.v.linkConnecting(addr, connectionInfo, None, s, None)
          listener.statusTextChanged(connectingText)
          GlobalLog.nl("  CON: NotSupportedResult: " + connectingText)
          data.program.failed(FailedHelper(worker.info, addr, counter, FatalFailReason(connectionInfo)))
          // Unsupported results pause and then retry without the long-trying check.
          Thread.sleep(Config.Link.unsupportedSleepMs)
          connect(counter + 1)
        case ConnectedResult(connectionInfo, con) =>
          GlobalLog.nl("  CON: ConnectedResult: " + connectionInfo)
          (con, connectionInfo)
      }
    }
    val (con, statusInfo) = connect()
    var info = ""

    var addInfo = ""

    // Builds the text from statusInfo plus any addInfo: "A" with "B" gives "A, B", while an empty
    // addInfo gives "A". connectInfo reads info.
    def refreshInfo(): Unit = {
      info = statusInfo + (if (addInfo.nonEmpty) ", " + addInfo else "")

      val text: String = Msgs.v.linkReady(addr, info)
      listener.statusTextChanged(text)
      GlobalLog.nl("  CON: Status: " + text)
    }

    try {
      listener.linkStatusChanged(ConnectedStatus)
      con.setAddInfoListener(i => {
        addInfo = i
        refreshInfo()
      })
      refreshInfo()

      GlobalLog.nl("  CON: Starting program " + data.program)
      // Hands verify to every request so a program change can be noticed while a request waits.
      val prgAction = Some(() => verify())
      listener.linkStatusChanged(TransferStatus)
      val helper = new ConnectedHelper {
        override def workerInfo = worker.info

        override def connectInfo = info

        override def address = addr

        // A Left reason becomes NoAnswer, which run's inner loop turns into a reconnect.
        override def request(b: Body): Body = con.request(b, prgAction) match {
          case Right(a) => a
          case Left(reason) => throw NoAnswer(b, reason)
        }
      }
      verify()
      data.program.connected(helper)
      val testerPresent = TesterPresentHelper.testerPresent(addr)
      // Keep-alive loop, left only by an exception from verify, a request or the sleep.
      while (true) {
        verify()
        helper.request(testerPresent)
        Thread.sleep(Config.Link.testerPresentMs)
      }
    } finally {
      // Nested so con is closed even when disconnected throws.
      try {
        data.program.disconnected(new LinkHelper {
          override def workerInfo = worker.info

          override def address = addr
        })
      } finally {
        con.close()
      }
    }
  }

  // Starts the thread in the constructor, after the fields above are initialised.
  start()
}
