/*
 * Wraps a ConnectedHelper and forwards every property to it unchanged. Before each of the three
 * request methods passes a request on, it calls onRequest, so the caller learns of every request
 * sent to the module. The loader uses this to show a growing row of dots while the monitors are
 * read.
 */
package com.melnorel.szviewer.pc.ui.text

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.id.AdapterType
import com.melnorel.szviewer.common.id.info.ModuleInfo
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.data.reader.DataReaderProcessor
import com.melnorel.szviewer.pc.comm.link.ConnectedHelper
import com.melnorel.szviewer.pc.comm.worker.WorkerInfo
import com.melnorel.szviewer.pc.data.DTCSupport

/**
  * This helper is using to show to user that module is actually processing.
  *
  * It is more user friendly than just waiting.
  */
final class ProxyConnectedHelper(helper: ConnectedHelper, onRequest: () => Unit) extends ConnectedHelper{
  override def connectInfo: String = helper.connectInfo
  override def adapterType: AdapterType = helper.adapterType
  override def workerInfo: WorkerInfo = helper.workerInfo
  override def address: Address = helper.address
  override def dataReaderProcessor: DataReaderProcessor = helper.dataReaderProcessor
  override def moduleInfo: ModuleInfo = helper.moduleInfo
  override def dtcSupport: DTCSupport = helper.dtcSupport

  /**
   * onRequest runs before the wrapped request, so the progress update comes even if that request
   * then throws.
   */
  override def request(body: Body): Body = {
    onRequest()
    helper.request(body)
  }

  override def requestOpt(body: Body): Option[Body] = {
    onRequest()
    helper.requestOpt(body)
  }

  override def requestSeq(body: Body, maxAnswers: Option[Int]): Seq[Body] = {
    onRequest()
    helper.requestSeq(body, maxAnswers)
  }
}
