/*
 * Detects an ELM327 adapter on a serial port and drives it through the steps needed to reach a
 * vehicle module over K-Line (KWP) or CAN. The companion object probes a new port with ATZ and
 * either hands the open port to the caller or closes it. The worker owns one port and one
 * ELMSupport for its whole life. Each connect runs a fresh ELMBatch: ATZ once per worker to learn
 * the version, then the common init batch, then the bus-specific init, connect and post-init, and
 * maps the ELM327 result to a WorkerResult. A fake adapter found by a batch is remembered in
 * fakeType, which changes the request profile and adapter type of later connections.
 */
package com.melnorel.szviewer.pc.comm.elm327

import com.melnorel.szviewer.common.CommonConfig
import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.address.can.CANAddress
import com.melnorel.szviewer.common.address.kline.{FastInitKWPAddress, FiveBaudKWPAddress}
import com.melnorel.szviewer.common.elm327._
import com.melnorel.szviewer.common.elm327.answer.{OKAnswer, QuestionAnswer, VersionAnswer}
import com.melnorel.szviewer.common.elm327.command.ELMBatch
import com.melnorel.szviewer.common.elm327.init.{ELMInit, ModuleInit}
import com.melnorel.szviewer.common.elm327.init.can.CANInit
import com.melnorel.szviewer.common.elm327.init.kline.KWPInit
import com.melnorel.szviewer.common.elm327.request.RequestProfile
import com.melnorel.szviewer.common.id.{ELM327AdapterType, FakeELM327AdapterType}
import com.melnorel.szviewer.pc.adapter.{Port, SerialPort}
import com.melnorel.szviewer.pc.comm.worker._
import com.melnorel.szviewer.pc.comm.worker.selector.WorkerSelector
import com.melnorel.szviewer.pc.general.{Config, GlobalLog, Msgs}

object ELMWorker {
  val defVersion = "ELM327"

  def portSupport(port: Port) = new ELMSupport(port.write, port.read, Config.ELM327.debug)

  /**
   * The port stays open only when the version text is returned with it; on every other path,
   * including exceptions, closePort is still true and the finally block closes it. A
   * QuestionAnswer to ATZ gets exactly one retry, and an OK answer is accepted with a placeholder
   * version text. The outer catch covers createPort itself throwing, when there is no port to
   * close.
   */
  def verifyELMP(createPort: Int => SerialPort): Option[(String, SerialPort)] = {
    try {
      var closePort = true
      val port = createPort(CommonConfig.ELM327.baud)
      try {
        val support = portSupport(port)
        support.consume()
        val answerOpt = support.request("ATZ") match {
          case VersionAnswer(version) => Some(version)
          case _: OKAnswer => Some(Msgs.v.elmStrangeVersion)
          case QuestionAnswer =>
            support.request("ATZ") match {
              case VersionAnswer(version) => Some(version)
              case _: OKAnswer => Some(Msgs.v.elmStrangeVersion)
              case _ => None
            }
          case _ => None
        }
        if (answerOpt.isEmpty) None
        else {
          closePort = false
          Some((answerOpt.get, port))
        }
      } catch {
        case _: Throwable => None
      } finally {
        if (closePort) port.close()
      }
    } catch {
      case e: Throwable => None
    }
  }
  /**
   * Same probe, but the open port is closed at once and only the version text is returned.
   */
  def verifyELM(createPort: Int => SerialPort): Option[String] = {
    verifyELMP(createPort) match {
      case Some((s, port)) =>
        port.close()
        Some(s)
      case None => None
    }
  }
}

class ELMWorker(selector: WorkerSelector, createPort: Int => Port, openPort: Option[Port] = None) extends Worker {
  override val info = WorkerInfo(genName(selector, Msgs.v.linkELMType))

  val port:Port = openPort match {
    case Some(p) => p
    case None => createPort(CommonConfig.ELM327.baud)
  }

  val support: ELMSupport = ELMWorker.portSupport(port)
  support.consume()

  /**
   * Set by the first connect's ATZ and kept, so later connects skip the reset; until then version
   * falls back to defVersion.
   */
  var elmVersion:Option[VersionAnswer] = None
  def version: String = elmVersion.map(_.version).getOrElse(ELMWorker.defVersion)

  /**
   * Fake type of the first init command that did not answer OK: the adapter is a fake, and this
   * and later connections use the fake request profile.
   */
  var fakeType: Option[String] = None

  /**
   * verifyAction runs first and is also handed to the batch. An unsupported address kind still
   * goes through the full init before NotSupportedResult is returned.
   */
  override def connect(a: Address, tryCounter: Int, verifyAction: () => Unit): WorkerResult = {
    val stability: NormalStability.type = NormalStability
    verifyAction()
    val batch = new ELMBatch(verifyAction, support)
    init(batch)
    a match {
      case x: FastInitKWPAddress =>
        connectKWP(ModuleInit.kwpInit(elmVersion, x), batch, stability)
      case x: FiveBaudKWPAddress =>
        connectKWP(ModuleInit.kwpInit(elmVersion, x), batch, stability)
      case x: CANAddress => connectCAN(ModuleInit.canInit(elmVersion, x), batch, stability)
      case x =>
        NotSupportedResult(Msgs.v.linkUnsupportedAddress(x))
    }
  }

  override def close(): Unit = port.close()

  /**
   * Throws when ATZ gives no version, so connect fails before any bus command is sent.
   */
  private def init(batch: ELMBatch): Unit = {
    if(elmVersion.isEmpty) {
      val answer = support.request("ATZ")
      if (!answer.isInstanceOf[VersionAnswer])
        sys.error("ELM327 not found. ATZ answer: " + answer.debugText)
      val answer1 = answer.asInstanceOf[VersionAnswer]
      elmVersion = Some(answer1)
      GlobalLog.nl("ELM327: Detected " + answer1.version)
    }
    batch.batch(ELMInit.init)
  }

  /**
   * Version text for the status, marked when a fake was detected.
   */
  private def elmInfo(batch: ELMBatch): String = {
    // Only the first detected fake is stored and logged; a later batch reporting another fake does
    // not replace it. Example: fakeType None and foundFake Some(t) stores t, logs once, and
    // returns the fake-marked text.
    if (fakeType.isEmpty && batch.foundFake.isDefined) {
      fakeType = batch.foundFake
      GlobalLog.nl("ELM327: " + Msgs.v.elmFake(version, fakeType.get))
    }
    fakeType.fold(version)(t => Msgs.v.elmFake(version, t))
  }

  /**
   * The connection for a module that init has reached; CAN connections do not send the stop
   * message on close.
   */
  private def workerConnect[A, B](init: ModuleInit[A, B], sendStopOnClose: Boolean): ELMWorkerConnect = {
    val profile = RequestProfile.profile(fakeType.isDefined)
    val adapterType = if (fakeType.isDefined) FakeELM327AdapterType else new ELM327AdapterType(true)
    // The lazy val lets the info callback given to elmRequest refer to the connection being built.
    // Because connect.addInfoListener is read on each call, a listener set later through
    // setAddInfoListener is the one used.
    lazy val connect: ELMWorkerConnect =
      new ELMWorkerConnect(init.elmRequest(info => connect.addInfoListener(info), profile, support), sendStopOnClose, adapterType)
    connect
  }

  /**
   * On success the keyword is logged, post-init commands are sent, and the keyword keys go into
   * the status. A missing transport is reported as NoBusFound, and an unexpected result throws.
   */
  private def connectKWP(init: KWPInit, batch: ELMBatch, stability: NormalStability.type): WorkerResult = {
    batch.batch(init.init())
    init.connect(support) match {
      case DoneELM327Result(kwr) =>
        GlobalLog.nl("ELM327: Keyword " + kwr)
        batch.batch(init.postInit(kwr))
        ConnectedResult(Msgs.v.linkKWInfo(elmInfo(batch), kwr.map(_.key)), workerConnect(init, sendStopOnClose = true))
      case NoTransportELM327Result => NoAnswerResult(elmInfo(batch), stability, None, Some(NoBusFound))
      case NotFoundELM327Result(msg) => NoAnswerResult(elmInfo(batch), stability, msg, None)
      case UnsupportedELM327Result(msg) => onFakeResult(msg)
      case UnexpectedELM327Result(msg) => sys.error("K-Line init error: " + msg)
    }
  }

  /**
   * Follows the same order as connectKWP. When no transport is found, the result also carries the
   * no-CAN message.
   */
  private def connectCAN(init: CANInit, batch: ELMBatch, stability: NormalStability.type): WorkerResult = {
    batch.batch(init.init())
    init.connect(support) match {
      case DoneELM327Result(resultAddress) =>
        batch.batch(init.postInit(()))
        // When an address is resolved, it is appended to the version text.
        ConnectedResult(elmInfo(batch) + resultAddress.fold("")(" " + _), workerConnect(init, sendStopOnClose = false))
      case NoTransportELM327Result => NoAnswerResult(elmInfo(batch), stability, Some(Msgs.v.elmNoCAN), Some(NoBusFound))
      case NotFoundELM327Result(msg) => NoAnswerResult(elmInfo(batch), stability, msg, None)
      case UnsupportedELM327Result(msg) => onFakeResult(msg)
      case UnexpectedELM327Result(msg) => sys.error("CAN init error: " + msg)
    }
  }

  private def onFakeResult(fakeMsg: String) = {
    Thread.sleep(Config.ELM327.delayOnFakeMs) //slowdown on fake error
    NotSupportedResult(fakeMsg)
  }
}
