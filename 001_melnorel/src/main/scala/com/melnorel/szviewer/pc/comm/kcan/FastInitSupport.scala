package com.melnorel.szviewer.pc.comm.kcan

import com.melnorel.szviewer.common.address.kline.KWPAddress
import com.melnorel.szviewer.pc.adapter.SerialPort
import com.melnorel.szviewer.pc.adapter.init.{FastInitSupported, Init, InitGenerator}
import com.melnorel.szviewer.pc.general.Config
import com.melnorel.szviewer.pc.util.XMLUtil
import com.melnorel.szviewer.pc.util.FileUtil

import java.io.File
import scala.collection.mutable
import scala.util.{Random, Try}

object FastInitSupport {
  val map: mutable.Map[(String, Byte), FastInitHistory] = mutable.HashMap[(String, Byte), FastInitHistory]()
  val saver = new FastInitSaver(new File(Config.Paths.dir, "k-line.xml"))
  saver.load()

  def apply(serialPort: SerialPort, address: KWPAddress): FastInitSupport = {
    val history = map.getOrElseUpdate((serialPort.portId, address.code.codeByte), new FastInitHistory)
    serialPort.fastInitSupported match {
      case Some(fi) =>
        new FastInitSupport(history, fi)
      case None =>
        sys.error("Fast init is not supported by the serial port " + serialPort.portId)
    }
  }
}

final class FastInitHistory {
  val rnd = new Random
  //to cache successful packets for init
  //Most recent entries are at the start, old - at the end.
  val successData = new mutable.ListBuffer[Init]

  def connected(initData: Init): Unit = {
    successData -= initData
    successData.insert(0,initData)
    FastInitSupport.saver.save()
  }
}

final class FastInitSupport(val history: FastInitHistory, fi: FastInitSupported) {
  val builders: Seq[InitGenerator] = fi.builders
  val default: (Int) => Option[Init] = fi.default.lift
  def nextRandom(): Init = builders(history.rnd.nextInt(builders.size)).build(history.rnd)

  def initData(tryNumber: Int): Init =
    if (Config.KLine.useInitHistory) {
      if (history.successData.isEmpty) {
        default(tryNumber) match {
          case Some(init) =>
            init
          case None =>
            nextRandom
        }
      } else {
        val s = history.successData.size
        if (tryNumber < s * Config.KLine.useInitHistoryCycles)
          history.successData(tryNumber % s)
        else
          nextRandom
      }
    } else nextRandom

  @inline
  def fastInit(init: Init, bytes: Array[Byte]): Unit = {
    fi.fastInit(init, bytes)
  }
}

final class FastInitSaver(xmlFile: File) {

  import scala.xml._

  def load(): Unit = {
    Try {
      val map = FastInitSupport.map
      // parser without DOCTYPE support, so no external entities are resolved
      val factory = javax.xml.parsers.SAXParserFactory.newInstance()
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
      val xml = XML.withSAXParser(factory.newSAXParser()).loadFile(xmlFile)
      for (
        h <- xml \ "history";
        portId <- XMLUtil.attr(h, "portId");
        addressByte <- XMLUtil.attr(h, "addressByte");
        address <- Try{Integer.parseInt(addressByte, 16).toByte}.toOption;
        initName <- XMLUtil.attr(h, "initName");
        init <- Init.byId(
          initName,
          XMLUtil.attr(h, "initParam")
        )
      ) {
        map.getOrElseUpdate((portId, address), new FastInitHistory).successData += init
      }
    }
  }

  def save(): Unit = {
    val xml =
      <k-line>
        {
        for (
          ((portId, addressByte), history) <- FastInitSupport.map;
          init <- history.successData
        ) yield {
          val (initName, initParam) = init.id
          <history
            portId={portId}
            addressByte={f"$addressByte%02X"}
            initName={initName}
            initParam={initParam.orNull} />
        }
        }
      </k-line>
    Try{FileUtil.writeFullText(xmlFile, "UTF-8", XMLUtil.xmlString(xml))}
  }

}
