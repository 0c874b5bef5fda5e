package com.melnorel.szviewer.pc.data.cache.common

import java.nio.charset.StandardCharsets
import java.util.Locale

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.detect.CommonModules
import com.melnorel.szviewer.common.util.Bytes
import com.melnorel.szviewer.pc.util.{XMLUtil, Shift}

import scala.xml.Elem

object CommonModulesXML {
  def generateXML(commonModules: CommonModules): Elem = {
    val map = commonModules.map
    def save(): Seq[xml.Elem] = {
      val elements = collection.mutable.ArrayBuffer[Elem]()
      val k = new Shift()
      for (
        (id, aids) <- map
        if aids.nonEmpty
      ) {
        def next(str: String): String = {
          val array = str.getBytes(StandardCharsets.US_ASCII)
          k.array(array)
          Bytes.bytes(array, "").toLowerCase(Locale.ROOT)
        }

        val xid = next(id)
        val xaids = aids.toSeq.map(a => next(a.id))
        elements += <k b={xid}>
            {xaids.map(xaid =>
              <v b={xaid}/>
            )}
          </k>
      }
      elements
    }
    <c01>
      {save()}
    </c01>
  }

  def parseXML(commonModules: CommonModules, xml: Elem): Unit = {
      def next(str: String, k: Shift): String = {
        Bytes.parseHexPairs(str) match {
          case Some(array) =>
            k.array(array)
            new String(array, java.nio.charset.StandardCharsets.US_ASCII)
          case None => sys.error("Failed " + str)
        }
      }
    val k = new Shift()
    val map = commonModules.map
    for (m <- xml \ "k") {
      XMLUtil.attr(m, "b") match {
        case None =>
        case Some(b) =>
          val id = next(b, k)
          val addrs = for (
            a <- m \ "v";
            b <- XMLUtil.attr(a, "b")
          ) yield Address.byIdOpt(next(b, k))
          map(id) = addrs.flatten.toSet
      }
    }
  }

  def parseLegacyXML(commonModules: CommonModules, xml: Elem): Unit = {
    val map = commonModules.map
    for (u <- xml \ "unit") {
      XMLUtil.attr(u, "id") match {
        case None =>
        case Some(id) =>
          val addrs = for (
            c <- u \ "commons";
            a <- c \ "address";
            aid <- XMLUtil.attr(a, "id");
            addr <- Address.byIdOpt(aid)
          ) yield addr
          val set = addrs.toSet
          if (set.nonEmpty) {
            map(id) = set
          }
      }
    }

  }

}
