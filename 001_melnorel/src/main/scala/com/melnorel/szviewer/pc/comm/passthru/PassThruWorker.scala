/*
 * Drives one PassThru device, opened at construction and named by its version string, or "J2534"
 * if that cannot be read. connect dispatches on the address kind to fast-init KWP, 5-baud KWP or
 * CAN. Each K-line path opens an ISO14230 channel and runs its init. On success it clears the
 * channel, sets a pass filter and hands the channel to a PassThruKLineWorkerConnect using the
 * length mode from the start answer. Without an answer it closes the channel and returns
 * NoAnswerResult, and on an Exception it closes the channel and rethrows. The CAN path opens
 * through PassThruCANSupport and hands the result to tryCAN.
 */
package com.melnorel.szviewer.pc.comm.passthru

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.address.can.CANAddress
import com.melnorel.szviewer.common.address.kline.{FastInitKWPAddress, FiveBaudKWPAddress, KWPAddress}
import com.melnorel.szviewer.common.id.PassThruAdapterType
import com.melnorel.szviewer.common.iso14230._
import com.melnorel.szviewer.common.sdlmod.body.impl.{Start, StartAnswer, StartAnswerGen}
import com.melnorel.szviewer.common.iso15765.CANMask
import com.melnorel.szviewer.common.util.{Bytes, Done, Result}
import com.melnorel.szviewer.pc.adapter.win32.passthru._
import com.melnorel.szviewer.pc.comm.worker.{ConnectedResult, NoAnswerResult, NormalStability, NotSupportedResult, Worker, WorkerInfo, WorkerResult}
import com.melnorel.szviewer.pc.comm.worker.selector.WorkerSelector
import com.melnorel.szviewer.pc.general.{Config, GlobalLog, Msgs}

import scala.collection.immutable

class PassThruWorker(selector: WorkerSelector, deviceInfo: DeviceInfo) extends Worker {

  override val info: WorkerInfo = WorkerInfo(genName(selector, Msgs.v.linkPassThruType))

  val fromKWP: KLineAddressCode = KLineAddressCode.testerCode
  val device: Device = new Device(deviceInfo)

  /**
   * readVersion runs once, during construction; the first element of a Done result becomes the id,
   * and any other Result gives "J2534".
   */
  val id: String = device.readVersion match {
    case Done((name, _, _)) => name
    case _ => "J2534"
  }

  override def close(): Unit = {
    device.close()
  }

  def connectKWP(address: KWPAddress): WorkerResult = {
    GlobalLog.nl(s"PT: Checksum verified by ${if (Config.PassThru.checksumCheckedByAdapter) "adapter" else "worker"}")
    // Without adapter checksum handling, ISO9141NoChecksumFlag is used, and the worker checks
    // checksums instead.
    val ch = device.openConnection(ISO14230, Config.KLine.baud, if(Config.PassThru.checksumCheckedByAdapter) DefaultFlag else ISO9141NoChecksumFlag)

    // The channel is closed here because it passes to a connect object only on success.
    def failed(): NoAnswerResult = {
      ch.close()
      NoAnswerResult(id, NormalStability, None, None)
    }

    try {
      val addresses: Some[immutable.BitSet] = Some(scala.collection.immutable.BitSet(address.code.codeByte & 0xff, fromKWP.codeByte & 0xff))
      val startMsg = Msg(address.code,fromKWP,Start)

      // The start request is always framed with HeaderLengthMode; later messages use the length
      // mode from the start answer.
      ch.fastInit(PassThruWorker.bytesToWrite(HeaderLengthMode, startMsg)) match {
        case Some(bytes) =>
          GlobalLog.nl(s"PT: Fast init answer (bytes): ${Bytes.bytes(bytes)}")
          // The first message found for the two addresses is used; an unmatched reply, another
          // body or a StartAnswer not answering startMsg leads to failed.
          MsgParser.find(bytes, 0, bytes.length, addresses) match {
            case Some((msg,_,_)) =>
              msg.body match {
                case answer: StartAnswer if msg.isAnswerOn(startMsg) =>
                  ch.clearAll()
                  // Pass only messages with this format byte between tester and target
                  val mask = Array(
                    0x80.toByte,
                    fromKWP.codeByte,
                    address.code.codeByte
                  )
                  // Under J2534 a frame passes when (frame AND mask) equals the pattern; with
                  // identical arrays, each bit set in these bytes must be set in the frame's first
                  // three bytes, and other bits are ignored.
                  ch.setPassFilter(mask, mask)
                  val m = answer.lengthMode
                  val connect = new PassThruKLineWorkerConnect(ch, MsgTransport(address.code,fromKWP,m))
                  ConnectedResult(Msgs.v.linkKWInfo(id,Some(answer.key)), connect)
                case _ => failed()
              }
            case _ => failed()
          }
        case _ => failed()
      }
    } catch {
      // Only Exception subclasses are caught here, unlike PassThruCANSupport.open, which catches
      // any Throwable.
      case e: Exception =>
        ch.close()
        throw e
    }
  }

  def connectKWP5Baud(address: FiveBaudKWPAddress): WorkerResult = {
    GlobalLog.nl(s"PT: Checksum verified by ${if (Config.PassThru.checksumCheckedByAdapter) "adapter" else "worker"}")
    val ch = device.openConnection(ISO14230, Config.KLine.baud, if(Config.PassThru.checksumCheckedByAdapter) DefaultFlag else ISO9141NoChecksumFlag)
    try {
      // The slow init takes only the target byte, and its reply goes straight to StartAnswerGen
      // without an isAnswerOn check.
      ch.slow5BaudInit(address.code.codeByte) match {
        case Some(bytes) =>
          GlobalLog.nl(s"PT: Slow init answer (bytes): ${Bytes.bytes(bytes)}")
          // If StartAnswerGen throws an Exception, the catch below closes the channel before
          // rethrowing.
          val startAnswer = StartAnswerGen(bytes)
          ch.clearAll()
          // Pass only messages with this format byte between tester and target
          val mask = Array(
            0x80.toByte,
            fromKWP.codeByte,
            address.code.codeByte
          )
          ch.setPassFilter(mask,mask)
          val m: LengthMode = startAnswer.lengthMode
          val connect = new PassThruKLineWorkerConnect(ch, MsgTransport(address.code,fromKWP,m))
          ConnectedResult(Msgs.v.linkKWInfo(id,Some(startAnswer.key)), connect)
        case None =>
          ch.close()
          NoAnswerResult(id, NormalStability, None, None)
      }
    } catch {
      case e: Exception =>
        ch.close()
        throw e
    }
  }

  def connectCAN(address: CANAddress): WorkerResult = {
    val mask = CANMask.answer(address)
    // On a failure during open, PassThruCANSupport closes its own connection, so no cleanup is
    // needed here.
    val support = PassThruCANSupport.open(device, Some(mask))
    tryCAN(id, support, address, NormalStability, PassThruAdapterType)
  }

  override def connect(a: Address, tryCounter: Int, verifyAction: () => Unit): WorkerResult = {
    // verifyAction runs before dispatch, even for unsupported addresses; tryCounter is not read
    // here.
    verifyAction()
    a match {
      case kwp: FastInitKWPAddress => connectKWP(kwp)
      case kwp5: FiveBaudKWPAddress => connectKWP5Baud(kwp5)
      case can: CANAddress => connectCAN(can)
      case _ => NotSupportedResult(Msgs.v.linkUnsupportedAddress(a))
    }
  }

}

object PassThruWorker {
  def bytesToWrite(fmt: LengthMode, msg: Msg): Array[Byte] = {
    // When the adapter handles checksums, the last byte produced by fmt.bytes is dropped;
    // otherwise the whole frame is sent.
    if(Config.PassThru.checksumCheckedByAdapter) fmt.bytes(msg).dropRight(1) else fmt.bytes(msg)
  }

}
