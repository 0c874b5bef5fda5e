/*
 * Converts an XML property list into a PListEntity tree. parse loads the stream with external
 * entities and DTD loading disabled, then hands the first element under the plist root to
 * parseElem. parseElem recurses through array and dict elements and turns string and integer
 * elements into leaves. Any other element, or an integer text that is not a valid Long, becomes
 * PListUnknown.
 */
package com.melnorel.szviewer.pc.adapter.macos.util

import java.io.InputStream
import javax.xml.parsers.SAXParserFactory

import scala.collection.mutable.{ArrayBuffer, HashMap}
import scala.util.Try
import scala.xml.{Elem, XML}

object PList {

  def parseElem(elem: Elem):PListEntity = elem.label match {
    case "array" =>
      val buf = ArrayBuffer[PListEntity]()
      for (child <- elem.child) {
        child match {
          case e:Elem => buf += parseElem(e)
          case _ =>
        }
      }
      PListArray(buf)

    case "dict" =>
      val map = HashMap[String,PListEntity]()

      // A non-empty <key> element names the value element that follows it
      var key:Option[String] = None
      for (child <- elem.child) {
        child match {
          case e:Elem =>
            if (e.label == "key") {
              val keyText = e.text.trim
              // A blank key is ignored, so any key seen earlier stays pending for the next value.
              if (keyText.nonEmpty) {
                key = Some(keyText)
              }
            } else {
              key match {
                case Some(k) =>
                  // A repeated key overwrites the earlier value. Clearing key means a value
                  // element with no preceding key is dropped.
                  map(k) = parseElem(e)
                  key = None
                case _ =>
              }
            }
          case _ =>
        }
      }
      PListDict(map)
    case "string" => PListString(elem.text)
    case "integer" =>
      Try(elem.text.trim.toLong) match {
        case scala.util.Success(v) => PListInteger(v)
        case _ => PListUnknown(elem)
      }
    case _ => PListUnknown(elem)
  }

  def parse(in:InputStream):Option[PListEntity] = {
    try {
      val factory = SAXParserFactory.newInstance()
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
      val xml = XML.withSAXParser(factory.newSAXParser()).load(in)
      // A root other than plist, or a plist without element children, gives None.
      if (xml.label == "plist") {
        for (child <- xml.child) {
          child match {
            case elem:Elem =>
              return Some(parseElem(elem))
            case _ =>
          }
        }
      }
      None
    } catch {
      case e:Exception =>
        None
    }
  }
}
