package com.melnorel.szviewer.common.sdlmod.data.reader

import com.melnorel.szviewer.common.id.AdapterType
import com.melnorel.szviewer.common.obdii.OBDIIMultiPID
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.impl.{OBDIIRequestCurrentData, OBDIIRequestManyCurrentData, ReadDataByCommonIdentifier, ReadDataByCommonIdentifierAnswer, ReadLocal, ReadLocalAnswer}

final class DataReaderProcessor(adapterType: AdapterType) {
  private val obdIIPIDSizes = Array.fill[Option[Int]](256)(None)

  /**
   * Masking maps the signed byte to 0..255, so PID byte -1 uses slot 255.
   */
  def getPIDSize(pid: Byte): Option[Int] = obdIIPIDSizes(pid & 0xFF)

  def setPIDSize(pid: Byte, size: Int): Unit = {
    val pidInt = pid & 0xFF
    // The first stored size wins; later differing lengths for the same PID are ignored.
    if (obdIIPIDSizes(pidInt).isEmpty)
      obdIIPIDSizes(pidInt) = Some(size)
  }

  /**
    * This function assume, that in @param dataReaders All OBDIIDataReader with same PID type. If that assumption
    * fails OBDII part with packing would fail and produce whatever fits it's logic.
    *
    * @param requestFunc - function to request data from device
    * @param resultFunc  - function to receive result. Processor would pack as much
    *                    results in one OBDII request as it possible and send them in order. If no response got from
    *                    one pack of PIDs, None would be returned.
    * @param dataReaders - data readers to request
    * @return amount of requests made
    */
  def read(
            dataReaders: IndexedSeq[DataReader],
            requestFunc: Body => Body,
            resultFunc: (Int, Option[Array[Byte]]) => Unit): Int = {
    var requests = 0
    if (dataReaders.nonEmpty) {
      val obd2CANReaders = if (adapterType.requestOBDIICANManyIDs) {
        dataReaders.collect { case obdr: OBDIICANDataReader => obdr }
      } else {
        IndexedSeq.empty
      }

      // if there are OBDII CAN pid readers and they are only in list - process them as special case
      if (obd2CANReaders.size == dataReaders.size) {
        requests = readOBDIIMany(obd2CANReaders, requestFunc, resultFunc)
      } else {
        dataReaders.zipWithIndex.foreach { case (dataReader, index) =>
          val bytesOpt: Option[Array[Byte]] = dataReader match {
            case ldr: LocalDataReader =>
              val response: Body = requestFunc(ReadLocal(ldr.localId))
              response match {
                case ReadLocalAnswer(area, data) if area == ldr.localId =>
                  Some(data)
                case _ =>
                  None
              }
            case cdr: UDSDataReader =>
              requestFunc(ReadDataByCommonIdentifier(cdr.commonId)) match {
                case ReadDataByCommonIdentifierAnswer(id, data) if id == cdr.commonId =>
                  Some(data)
                case _ => None
              }
            case pdr: OBDIICANDataReader =>
              OBDIIRequestCurrentData(pdr.pid).request(requestFunc)
            case pdr: OBDIIKLineDataReader =>
              OBDIIRequestCurrentData(pdr.pid).request(requestFunc)
          }
          // A reader counts as one request even when its answer is None.
          requests += 1
          resultFunc(index, bytesOpt)
        }
      }
    }
    requests
  }

  def readOBDIIMany(
                    dataReaders: IndexedSeq[OBDIICANDataReader],
                    requestFunc: Body => Body,
                    resultFunc: (Int, Option[Array[Byte]]) => Unit): Int = {
    def isPidSizeDefined(dataReader: OBDIICANDataReader): Boolean = getPIDSize(dataReader.pid).isDefined

    var requests = 0
    // we need to have pid size, to request data with pack.
    // because of this, separate readers on groups: with defined sizes and not
    val (groupIndices, singleIndices) = dataReaders.indices.partition(index => isPidSizeDefined(dataReaders(index)))

    // readings without pack - to get size for later request by group
    singleIndices.foreach { index =>
      val pid = dataReaders(index).pid
      val requestBody = OBDIIRequestCurrentData(pid)
      val bytesOpt: Option[Array[Byte]] = requestBody.request(requestFunc)
      requests += 1
      resultFunc(index, bytesOpt)

      for (bytes <- bytesOpt) {
        val size = bytes.length
        // Only lengths 1 to 4 are cached; any other length leaves the PID unknown, so it is read
        // singly again on every call.
        if (size >= 1 && size <= 4) setPIDSize(pid        , size)
      }
    }

    // packed request for PIDs with known sizes. Only up to six PID as a time
    groupIndices.grouped(6).foreach { indices =>
      val pids = indices.map(index => dataReaders(index).pid).toArray
      // get cannot fail here: group indices were chosen by a defined size and sizes are never
      // cleared.
      val sizes = pids.map(pid => getPIDSize(pid).get)
      OBDIIRequestManyCurrentData(pids).request(requestFunc) match {
        case Some(data) =>
          val res = OBDIIMultiPID.parseMulti(data, pids, sizes)
          indices.zip(res).foreach { case (index, bytes) =>
            resultFunc(index, bytes)
          }
        // With no response, every PID in the pack gets None.
        case None =>
          indices.foreach{ index =>
            resultFunc(index, None)
          }
      }
      requests += 1
    }

    requests
  }

  /**
    * Reads values by data readers, which wrapped in wrapper and then process them in seq order and
    * retain order. In result buffer only successfully read and processed values would be placed.
    *
    * @param seq - seq of values
    * @param dataReaderWrapper - wrapper to extract data reader from value and process result with it
    * @tparam A - type of input value
    * @tparam B - type resulting value
    * @return processed values and amount of requests made
    */
  def processSavingOrder[A, B](
                                seq: IndexedSeq[A],
                                requestFunc: Body => Body,
                                dataReaderWrapper: DataReaderWrapper[A, B]): (IndexedSeq[B], Int) = {
    if (seq.isEmpty)
      (IndexedSeq.empty, 0)
    else {
      val dataReaders = seq.map(a => dataReaderWrapper.dataReader(a))
      val array = new Array[Option[B]](dataReaders.size)

      // The callback stores by index, so results keep the input order even though readOBDIIMany
      // reports single reads before packed ones.
      val requests = read(dataReaders, requestFunc, (index, bytesOpt) => {
        array(index) = bytesOpt.map { bytes =>
          dataReaderWrapper.process(seq(index), bytes)
        }
      })
      // Failed reads are dropped, so positions in the result need not match positions in seq.
      val result = array.toIndexedSeq.flatten
      (result, requests)
    }
  }
}
