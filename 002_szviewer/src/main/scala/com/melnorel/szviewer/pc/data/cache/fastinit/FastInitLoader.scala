package com.melnorel.szviewer.pc.data.cache.fastinit

import java.io.File
import javax.xml.parsers.SAXParserFactory

import com.melnorel.szviewer.common.iso14230.{FunctionalKLineAddressCode, KLineAddressCode, PhysicalKLineAddressCode}
import com.melnorel.szviewer.pc.adapter.init.Init
import com.melnorel.szviewer.pc.data.cache.ModuleCache.ignoreExceptions
import com.melnorel.szviewer.pc.util.XMLUtil.attr

import scala.collection.mutable
import scala.util.Try

import scala.xml.{Node, XML}

/**
  * Loads fast init history from an XML file.
  */
object FastInitLoader {
  val functionalPrefix = "F-"
  // "code" holds a hex address byte, prefixed for functional addresses; older files use "addressByte"
  def getAddressCode(h: Node): Option[KLineAddressCode] = {
    attr(h, "code") match {
      case Some(code) =>
        if(code.startsWith(functionalPrefix)) {
          // "F-1A" drops the prefix and parses hex 1A into a functional address.
          parseByte(code.drop(functionalPrefix.length)).map(new FunctionalKLineAddressCode(_))
        } else {
          parseByte(code).map(new PhysicalKLineAddressCode(_))
        }
      case None =>
        attr(h, "addressByte") match {
          case Some(s) => parseByte(s).map(new PhysicalKLineAddressCode(_))
          case None => None
        }
    }
  }

  val oldSerialPrefix = "JT "
  /**
   * For example "JT COM3" becomes "Serial COM3", so old and new ids share one map key.
   */
  def convertOldPortId(str: String): String = if(str.startsWith(oldSerialPrefix)) "Serial " + str.drop(oldSerialPrefix.length) else str

  def load(xmlFile: File): mutable.Map[String, mutable.Map[Short, Seq[Init]]] = {
    val map = mutable.HashMap.empty[String, mutable.Map[Short, Seq[Init]]]

    ignoreExceptions("fast init xml") {
      val factory = SAXParserFactory.newInstance()
      // External entities and external DTD loading are switched off, so parsing reads only this
      // file and never fetches anything it references.
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
      val xml = XML.withSAXParser(factory.newSAXParser()).loadFile(xmlFile)
      xml \ "history" foreach {
        h =>
          // A history entry missing portId, a parsable address, initName, or an init that
          // Init.byId returns is skipped without notice.
          for {
            legacyPortId  <- attr(h, "portId")
            addressCode   <- getAddressCode(h)
            initName      <- attr(h, "initName")
            init          <- Init.byId(initName, attr(h, "initParam"))
          } {
            val portId = convertOldPortId(legacyPortId)
            val m = map.getOrElseUpdate(portId, mutable.HashMap.empty)
            val seq = m.getOrElse(addressCode.id, Seq.empty)
            // Appending keeps inits in file order per port and address; repeated entries are kept,
            // not merged.
            m(addressCode.id) = seq :+ init
          }
      }
    }
    map
  }

  // Parses a hex string into a byte, None if it isn't valid hex
  private def parseByte(str: String): Option[Byte] = Try(Integer.parseInt(str, 16).toByte).toOption

}
