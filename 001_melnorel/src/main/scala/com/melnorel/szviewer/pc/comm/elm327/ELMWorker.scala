package com.melnorel.szviewer.pc.comm.elm327

import com.melnorel.szviewer.common.CommonConfig
import com.melnorel.szviewer.common.elm327._
import com.melnorel.szviewer.common.elm327.init.{CANInit, ELMInit, KWP5BaudInit, KWPInit}
import com.melnorel.szviewer.common.elm327.request.{ELMCANRequest, ELMKWP5BaudRequest, ELMKWPRequest}
import com.melnorel.szviewer.common.sdlmod.address._
import com.melnorel.szviewer.pc.adapter.{Port, SerialPort}
import com.melnorel.szviewer.pc.comm.worker._
import com.melnorel.szviewer.pc.general.{Config, GlobalLog, Msgs}

object ELMWorker {
  val defVersion = "ELM327"

  def portSupport(port: Port) = new ELMSupport(port.write, port.read, Config.ELM327.debug)

  /**
   * Port ownership passes to the caller only when the adapter's answer is recognised. Every other
   * outcome, including exceptions, closes the port here.
   */
  def verifyELMP(createPort: Int => SerialPort): Option[(String, SerialPort)] = {
    try {
      var closePort = true
      // The outer try also covers a failure inside createPort, which likewise yields None.
      val port = createPort(CommonConfig.ELM327.baud)
      try {
        val support = portSupport(port)
        support.consume()
        val answerOpt = support.request("ATZ") match {
          case VersionAnswer(version) => Some(version)
          // An adapter that answers ATZ with OK instead of a version string is still accepted,
          // under a placeholder version text.
          case _: OKAnswer => Some(Msgs.v.elmStrangeVersion)
          // A '?' answer gets exactly one more ATZ. A second '?' or anything else counts as not
          // found.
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
          // Cleared before returning, so the finally block leaves the port open for the caller.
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
  def verifyELM(createPort: Int => SerialPort): Option[String] = {
    verifyELMP(createPort) match {
      case Some((s, port)) =>
        // Only the version string is wanted here, so the port that verifyELMP handed over is
        // closed at once.
        port.close()
        Some(s)
      case None => None
    }
  }
}

class ELMWorker(selector: WorkerSelector, createPort: Int => Port, openPort: Option[Port] = None) extends Worker {
  override val info = WorkerInfo(genName(selector, Msgs.v.linkELMType))

  /**
   * A port that is already open is reused as it is, instead of opening a new one at the configured
   * baud.
   */
  val port:Port = openPort match {
    case Some(p) => p
    case None => createPort(CommonConfig.ELM327.baud)
  }

  val support: ELMSupport = ELMWorker.portSupport(port)
  support.consume()

  var elmVersion:Option[String] = None
  /**
   * Falls back to defVersion until init has read a version from ATZ.
   */
  def version: String = elmVersion.getOrElse(ELMWorker.defVersion)

  override def connect(a: Address, tryCounter: Int, verifyAction: () => Unit): WorkerResult = {
    val stability: NormalStability.type = NormalStability
    verifyAction()
    val result: WorkerResult= init(verifyAction) match {
      case Some(s) => onFakeResult(s)
      case None =>
        a match {
          case x: KWPAddress =>
            connectKWP(x,verifyAction,stability)
          case x: KWP5BaudAddress =>
            connectKWP5Baud(x,verifyAction,stability)
          case x: CANAddress => connectCAN(x,verifyAction,stability)
          case x =>
            NotSupportedResult(Msgs.v.linkUnsupportedAddress(x))
        }
    }
    result
  }

  override def close(): Unit = port.close()

  /**
   * Stops at the first non-OK answer from a command that has a fakeType and returns its message.
   * Non-OK answers to other commands are ignored, so None means no fake was detected, not that
   * every command succeeded.
   */
  private def batch(arr: Array[ELMCommand], verifyAction: () => Unit): Option[String] = {
    for (c <- arr) {
      verifyAction()
      support.request(c.cmd + c.arg) match {
        case OKAnswer() => //do nothing
        case _ => if (c.fakeType.isDefined) return Some(Msgs.v.elmFake(version,c.fakeType.get))
      }
    }
    None
  }

  private def init(verifyAction: () => Unit): Option[String] = {
    // ATZ is sent only on the first connect of this worker. Later connects reuse the cached
    // version and only rerun the init batch.
    if(elmVersion.isEmpty) {
      val answer = support.request("ATZ")
      // Unlike verifyELMP, an OK answer to ATZ is not accepted here and throws.
      if (!answer.isInstanceOf[VersionAnswer])
        sys.error("ELM327 not found. ATZ answer: " + answer.debugText)
      val answer1 = answer.asInstanceOf[VersionAnswer]
      elmVersion = Some(answer1.version)
      GlobalLog.nl("ELM327: Detected " + answer1.version)
    }
    batch(ELMInit.init(), verifyAction)
  }

  private def onFakeResult(fakeMsg: String) = {
    Thread.sleep(Config.ELM327.delayOnFakeMs) //slowdown on fake error
    NotSupportedResult(fakeMsg)
  }

  private def connectKWP(address: KWPAddress, verifyAction: () => Unit, stability: NormalStability.type) = {
    val elmV = elmVersion.getOrElse(ELMWorker.defVersion)
    // fast init
    val kwpInit = new KWPInit(None, address)
    batch(kwpInit.init(), verifyAction) match {
      case None =>
        val result1: ELMAnswer = support.request("ATFI")
        (result1 match {
          case x: BusInitErrorAnswer =>
            NoFoundResult(Some(x.raw))
          case OKAnswer() =>
            val kb = support.request("ATKW") match {
              case TextAnswer(text) => ELMParser.parseKW(text)
              case _ => None // something wrong, lol
            }
            DoneResult(kb)
          // A '?' means the adapter did not accept ATFI, so compatibleInit drives the
          // initialization through its own requests.
          case QuestionAnswer =>
            //compatible mode
            kwpInit.compatibleInit(support.request)
          case _ => UnexpectedResult(result1.debugText)
        }) match {
          case DoneResult(kwr) =>
            GlobalLog.nl("ELM327: Keyword " + kwr)
            batch(kwpInit.postInit(kwr), verifyAction) match {
              case None =>
                // A missing keyword is passed on as None rather than failing the connection.
                ConnectedResult(Msgs.v.linkKWInfo(elmV, if (kwr.isEmpty) None else Some(kwr.get.key)), new ELMWorkerConnect(new ELMKWPRequest(support), sendStopOnClose = true))
              case Some(s) =>
                Thread.sleep(Config.ELM327.delayOnFakeMs) //slowdown on fake error
                NotSupportedResult(s)
            }
          case NoTransportResult => NoAnswerResult(elmV, stability, None, Some(NoBusFound))
          case NoFoundResult(msg) => NoAnswerResult(elmV, stability, msg, None)
          // Only an answer outside the handled cases throws. Bus errors and no answer are reported
          // as NoAnswerResult instead.
          case UnexpectedResult(msg) => sys.error("Fast init error: " + msg)
        }
      case Some(s) =>
        Thread.sleep(Config.ELM327.delayOnFakeMs) //slowdown on fake error
        NotSupportedResult(s)
    }
  }

  /**
   * Same sequence as connectKWP, but using ATSI and the 5-baud request type.
   */
  private def connectKWP5Baud(address: KWP5BaudAddress, verifyAction: () => Unit, stability: NormalStability.type) = {
    val elmV = elmVersion.getOrElse(ELMWorker.defVersion)
    // 5 baud init
    val init = new KWP5BaudInit(None, address)
    batch(init.init(), verifyAction) match {
      case None =>
        val result1: ELMAnswer = support.request("ATSI")
        (result1 match {
          case x: BusInitErrorAnswer =>
            NoFoundResult(Some(x.raw))
          case OKAnswer() =>
            val kb = support.request("ATKW") match {
              case TextAnswer(text) => ELMParser.parseKW(text)
              case _ => None // something wrong, oO
            }
            DoneResult(kb)
          case QuestionAnswer =>
            //compatible mode
            init.compatibleInit(support.request)
          case _ => UnexpectedResult(result1.debugText)
        }) match {
          case DoneResult(kwr) =>
            GlobalLog.nl("ELM327: Keyword " + kwr)
            batch(init.postInit(kwr), verifyAction) match {
              case None =>
                ConnectedResult(Msgs.v.linkKWInfo(elmV, if (kwr.isEmpty) None else Some(kwr.get.key)), new ELMWorkerConnect(new ELMKWP5BaudRequest(support), sendStopOnClose = true))
              case Some(s) =>
                Thread.sleep(Config.ELM327.delayOnFakeMs) //slowdown on fake error
                NotSupportedResult(s)
            }
          case NoTransportResult => NoAnswerResult(elmV, stability, None, Some(NoBusFound))
          case NoFoundResult(msg) => NoAnswerResult(elmV, stability, msg, None)
          case UnexpectedResult(msg) => sys.error("5 baud init error: " + msg)
        }
      case Some(s) =>
        Thread.sleep(Config.ELM327.delayOnFakeMs) //slowdown on fake error
        NotSupportedResult(s)
    }
  }

  private def connectCAN(address: CANAddress, verifyAction: () => Unit, stability: NormalStability.type) = {
    val elmV = elmVersion.getOrElse(ELMWorker.defVersion)
    val canInit = new CANInit(None, address)
    batch(canInit.init(), verifyAction) match {
      case None =>
        canInit.connect(support.request,detectAddress = false) match {
          case DoneResult(resultAddress) =>
            // CAN connections do not send the stop message on close. When an address is resolved,
            // it is appended to the version text.
            ConnectedResult(elmV + (if (resultAddress.isEmpty) "" else " " + resultAddress.get), new ELMWorkerConnect(new ELMCANRequest(s => (), support), sendStopOnClose = false))
          case NoTransportResult => NoAnswerResult(elmV, stability, Some(Msgs.v.elmNoCAN), Some(NoBusFound))
          case NoFoundResult(msg) => NoAnswerResult(elmV, stability, msg, None)
          case UnexpectedResult(msg) => sys.error("CAN init error: " + msg)
        }
      case Some(s) =>
        Thread.sleep(Config.ELM327.delayOnFakeMs) //slowdown on fake error
        NotSupportedResult(s)
    }
  }

}
