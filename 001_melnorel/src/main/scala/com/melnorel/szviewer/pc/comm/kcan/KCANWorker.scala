/*
 * Opens a serial port at the K-Line baud rate and, once at construction, checks whether the
 * adapter answers a status request in its K+CAN mode. That check decides both the worker name and
 * whether CAN addresses are accepted. connect runs the verify action and then picks a path by
 * address type: fast-init K-Line, five-baud K-Line, or CAN. Both K-Line paths first put the
 * adapter back in K-Line mode when it is K+CAN. On a start answer, they wrap a KLineAnswerReader
 * in a KLineWorkerConnect with the length mode the answer reports.
 */
package com.melnorel.szviewer.pc.comm.kcan

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.address.can.CANAddress
import com.melnorel.szviewer.common.address.kline.{FastInitKWPAddress, FiveBaudKWPAddress, KWPAddress}
import com.melnorel.szviewer.common.id.KCANAdapterType
import com.melnorel.szviewer.common.iso14230.{HeaderLengthMode, KLineAddressCode, Msg, MsgTransport}
import com.melnorel.szviewer.common.iso15765.CANMask
import com.melnorel.szviewer.common.sdlmod.body.impl.{Start, StartAnswer, StartAnswerGen}
import com.melnorel.szviewer.common.util.Bytes
import com.melnorel.szviewer.pc.adapter.SerialPort
import com.melnorel.szviewer.pc.comm.kcan.KCANWorker._
import com.melnorel.szviewer.pc.comm.worker._
import com.melnorel.szviewer.pc.comm.worker.selector.WorkerSelector
import com.melnorel.szviewer.pc.general.{Config, GlobalLog, Msgs}

import scala.collection.immutable.BitSet

final class KCANWorker(selector: WorkerSelector, createPort: Int => SerialPort) extends Worker {
  val port: SerialPort = createPort(Config.KLine.baud)

  /**
   * Any exception during the probe counts as plain K-Line. The inner finally restores K-Line mode
   * whether the status request succeeds, fails or throws.
   */
  val kCan: Boolean = {
    try {
      val helper = new KCANHelper(port)
      helper.initCAN()
      try {
        val res = helper.command(KCANCommand.reqStatus)
        GlobalLog.nl(s"K+CAN status: $res")
        res match {
          // Only a KCANCommand reply with exactly two data bytes marks the adapter as K+CAN.
          case Some(c: KCANCommand) if c.data.length == 2 => true
          case _ => false
        }
      } finally {
        helper.initKLine()
      }
    } catch {
      case _: Exception => false
    }
  }

  override def info: WorkerInfo = WorkerInfo(genName(selector, if (kCan) Msgs.v.linkKCANType else Msgs.v.linkKLineType))

  override def close(): Unit = port.close()

  override def connect(a: Address, tryCounter: Int, verifyAction: () => Unit): WorkerResult = {
    verifyAction()
    a match {
      case k: FastInitKWPAddress => connectKLine(k, tryCounter)
      case k: FiveBaudKWPAddress => connectKLine5baud(k)
      case c: CANAddress      => connectCAN(c)
      case a                  => NotSupportedResult(Msgs.v.linkUnsupportedAddress(a))
    }
  }

  private def connectKLine(k: KWPAddress, tryCounter: Int): WorkerResult = {
    if (kCan) {
      new KCANHelper(port).initKLine()
    }
    // The reader keeps only frames whose addresses are the tester or this ECU. Code bytes are
    // masked to 0..255 because a BitSet cannot hold negatives, so a byte of -15 becomes 241.
    val reader = new KLineAnswerReader(port, Some(BitSet(kwpFrom.codeByte & 0xff, k.code.codeByte & 0xff)))
    val initSupport = FastInitSupport(port, k)
    val init = initSupport.initData(tryCounter)
    val initDataInfo = init.toString
    GlobalLog.nl(s"K-Line: Connection... $initDataInfo")
    val startMsg = Msg(k.code, kwpFrom, Start)
    // The start message is serialized in header length mode and passed to fastInit.
    initSupport.fastInit(init, HeaderLengthMode.bytes(startMsg))
    reader.readAnswer(startMsg, Config.KLine.answerReadTimeMs) match {
      case Right(answer: StartAnswer) =>
        val m = answer.lengthMode
        // Init data goes into the history only after a real StartAnswer, not after any other
        // reply.
        initSupport.history.connected(init)
        val connect = new KLineWorkerConnect(reader, MsgTransport(k.code, kwpFrom, m))
        ConnectedResult(Msgs.v.linkKWInfo(initDataInfo, Some(answer.key)), connect)
      case Right(other)               =>
        GlobalLog.nl(s"K-Line: Skipped non-start answer: $other")
        NoAnswerResult(initDataInfo, LowStability, None, None)
      // Left(true) means frames were read but none answered the start message. Left(false) means
      // nothing matching was read at all, which is reported as no echo and no bus.
      case Left(true)                 =>
        NoAnswerResult(initDataInfo, LowStability, None, None)
      case Left(false)                =>
        NoAnswerResult(initDataInfo, LowStability, Some(Msgs.v.linkNoEcho), Some(NoBusFound))
    }
  }

  private def connectKLine5baud(k: FiveBaudKWPAddress): WorkerResult = {
    if (kCan) {
      new KCANHelper(port).initKLine()
    }
    FiveBaudInitSupport.init(port, k.code.codeByte) match {
      case Some(bs) =>
        GlobalLog.nl(s"K-Line: Slow init answer (bytes): ${Bytes.bytes(bs)}")
        // The five-baud init returns raw bytes, so the start answer, its key and its length mode
        // are built from them rather than read as a message.
        val startAnswer = StartAnswerGen(bs)
        val reader = new KLineAnswerReader(port, Some(BitSet(kwpFrom.codeByte & 0xff, k.code.codeByte & 0xff)))
        val m = startAnswer.lengthMode
        val connect = new KLineWorkerConnect(reader, MsgTransport(k.code, kwpFrom, m))
        ConnectedResult(Msgs.v.linkKWInfo("5 baud init", Some(startAnswer.key)), connect)

      case None =>
        NoAnswerResult("5 baud init", LowStability, None, None)
    }
  }

  private def connectCAN(c: CANAddress): WorkerResult = {
    if (kCan) {
      val mask = CANMask.answer(c)
      // The answer mask is derived from the address, so the support object receives only replies
      // meant for this connection.
      tryCAN(Msgs.v.kcanCANMode, new KCANSupport(port, Some(mask)), c, NormalStability, KCANAdapterType)
    } else NotSupportedResult(Msgs.v.linkUnsupported("CAN"))
  }
}

object KCANWorker {
  /**
   * The tester code is the source address for every K-Line message this worker builds.
   */
  val kwpFrom: KLineAddressCode = KLineAddressCode.testerCode
}
