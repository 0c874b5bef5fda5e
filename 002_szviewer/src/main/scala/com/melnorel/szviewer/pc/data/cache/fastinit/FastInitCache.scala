/*
 * Keeps, per serial port id and per address code id, an ordered list of inits, and writes it to or
 * reads it from a binary stream. The companion creates a cache that is empty, loaded by the legacy
 * loader, or read by load. The stream layout written by save is the one load reads: a port count,
 * then for each port its name and code count, then for each code its inits as a name plus optional
 * info. get copies a stored list into a FastInitHistory for a FastInitSupport, and update moves an
 * init to the front of its list. Every instance method locks on the cache.
 */
package com.melnorel.szviewer.pc.data.cache.fastinit

import com.melnorel.szviewer.common.address.kline.FastInitKWPAddress
import com.melnorel.szviewer.common.util.Bytes
import com.melnorel.szviewer.pc.adapter.SerialPort
import com.melnorel.szviewer.pc.adapter.init.Init
import com.melnorel.szviewer.pc.comm.kcan.{FastInitHistory, FastInitSupport}
import com.melnorel.szviewer.pc.general.Config
import com.melnorel.szviewer.pc.io.{InReader, OutWriter}

import scala.collection.mutable
import scala.util.Random

/**
 * This class taking care about which init will be send.
 */
object FastInitCache {
  /**
   * Marks absent init info in the stream; save writes it for None and load maps it back to None.
   */
  final val NONE_STRING = ""

  def newEmpty() = new FastInitCache(new mutable.HashMap[String,mutable.Map[Short, Seq[Init]]])

  def loadLegacy(): FastInitCache = new FastInitCache(FastInitLoader.load(Config.Paths.fastInitXML))

  def load(reader: InReader) = {
    val map = new mutable.HashMap[String,mutable.Map[Short, Seq[Init]]]
    val mapSize = reader.read32s()
    (0 until mapSize).foreach(_ =>{
      val port = reader.readUTF8()
      val portMap = new mutable.HashMap[Short, Seq[Init]]
      val codeSize = reader.read32s()
      (0 until codeSize).foreach( _ => {
        val codeId = reader.read16s()
        val initSize = reader.read32s()
        val inits = (0 until initSize).flatMap( _ => {
          val name = reader.readUTF8()
          // Inits that byId cannot resolve are dropped. A code whose inits all fail is still
          // stored, with an empty sequence.
          Init.byId(name, reader.readUTF8() match {
            case FastInitCache.NONE_STRING => None
            case x => Some(x)
          })
        })
        portMap(codeId) = inits
      })
      // Ports read with no codes are not put in the cache.
      if (portMap.nonEmpty) {
        map(port) = portMap
      }
    })
    new FastInitCache(map)
  }
  
}

final class FastInitCache(map: mutable.Map[String,mutable.Map[Short, Seq[Init]]]) {
  final val random = new Random()

  def debugInfo: String = synchronized{
    val sb = new StringBuilder
    map.keys.toSeq.sorted.foreach{port =>
      sb.append(port).append("\n")
      val m = map(port)
      m.keys.toSeq.sorted.foreach{code =>
        // code is a Short, so masking with 0xffff gives its unsigned value; for example, -1 prints
        // as the hex word for 65535.
        sb.append("  ").append(Bytes.hexWord(code & 0xffff)).append(": ")
        val inits = m(code).mkString(", ")
        sb.append(inits).append("\n")
      }
    }
    sb.toString()
  }

  def get(serialPort: SerialPort, address: FastInitKWPAddress): FastInitSupport = synchronized {
    serialPort.fastInitSupported match {
      case Some(supported) =>
        // An unknown port or code gives an empty history.
        val history = map.get(serialPort.portId).flatMap(_.get(address.code.id)).getOrElse(Seq.empty)
        val h = new FastInitHistory
        h.successData ++= history
        new FastInitSupport(h, supported)
      case _ =>
        // Ports whose fastInitSupported is None make get throw.
        sys.error("Fast init is not supported by the serial port " + serialPort.portId)
    }
  }

  def update(serialPort: SerialPort, address: FastInitKWPAddress, init: Init): Unit = synchronized{
    val m = map.getOrElseUpdate(serialPort.portId, new mutable.HashMap[Short, Seq[Init]])
    // Dropping existing copies before prepending keeps each init once, newest first; for example,
    // [A, B] updated with B becomes [B, A].
    val seq = m.getOrElse(address.code.id, Seq.empty).filterNot(_ == init)
    m.update(address.code.id, init +: seq)
  }

  def save(writer: OutWriter): Unit = synchronized{
    writer.write32s(map.size)
    // Ports and codes are written in map iteration order, and load does not depend on that order.
    for ((port, ports) <- map) {
      writer.writeSizeWithUTF8(port)
      writer.write32s(ports.size)
      for ((code, inits) <- ports) {
        writer.write16s(code)
        writer.write32s(inits.size)
        inits.foreach{
          init =>
            val (name, infoOpt) = init.id
            writer.writeSizeWithUTF8(name)
            writer.writeSizeWithUTF8(infoOpt.getOrElse(""))
        }
      }
    }
  }
}
