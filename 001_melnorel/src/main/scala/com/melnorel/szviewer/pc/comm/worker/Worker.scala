package com.melnorel.szviewer.pc.comm.worker

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.address.can.CANAddress
import com.melnorel.szviewer.common.id.AdapterType
import com.melnorel.szviewer.common.iso15765.{CANSupport, CANWriteError}
import com.melnorel.szviewer.common.sdlmod.TesterPresentHelper
import com.melnorel.szviewer.pc.comm.worker.selector.WorkerSelector
import com.melnorel.szviewer.common.util.Helper

trait Worker {
  /**
   * For example, workerName "X" and typeName "Y" give "X - Y".
   */
  def genName(selector: WorkerSelector,typeName:String):String = selector.workerName + " - " + typeName
  def info:WorkerInfo
  def connect(address: Address, attempts: Int, connectAttemptsCallback: () ⇒ Unit): WorkerResult

  /**
    * Try to connect with CAN protocol to address.
    * @param connectionInfo - printable connection info
    * @param support - object which represents support of protocol
    * @param address - address to use
    * @param stability - expected stability of the connection
    * @param adapterType - type of the adapter the connection goes through
    */
  def tryCAN(connectionInfo: String, support: CANSupport, address: CANAddress,stability:ConnectStability, adapterType: AdapterType):WorkerResult = {
    try {
      val testerPresent = TesterPresentHelper.testerPresent(address)
      // A tester-present request is the probe. Any Right reply counts as connected, and support
      // stays open inside the result.
      support.request(address, testerPresent) match {
        case Right(a) ⇒ new ConnectedResult(connectionInfo,new CANWorkerConnect(support,address,adapterType))
        case Left(a) ⇒
          // Closed on every failure path so the channel is not left open.
          support.close()
          var reason:Option[NoAnswerReason] = None
          // Only a write failure gets a reason. Other errors leave it None.
          if (a == CANWriteError) reason = Some(WriteError)
          new NoAnswerResult(connectionInfo, stability, None,reason)
      }
    } catch {
      // Catches every Throwable, fatal ones included, and reports its message as a no-answer
      // result.
      case t:Throwable ⇒
        support.close()
        new NoAnswerResult(connectionInfo, stability, Some(Helper.exceptionMessage(t)), None)
    }
  }
  def close():Unit
}
