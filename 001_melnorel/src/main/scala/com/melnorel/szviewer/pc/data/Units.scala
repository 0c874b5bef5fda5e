/*
 * Caches per-unit data in units.xml: the local ids each unit answers, and the addresses seen
 * together with it. The companion object holds one shared instance, which loads the file when it
 * is built. locals returns the cached bytes when their version matches the current build;
 * otherwise it probes the unit, stores the result and rewrites the file. addCommons merges a group
 * of addresses into each member unit's commons and saves. Load and save print exceptions instead
 * of throwing, so a missing or broken file leaves the maps empty or partly filled.
 */
package com.melnorel.szviewer.pc.data

import com.melnorel.szviewer.common.sdlmod.address.Address
import com.melnorel.szviewer.common.sdlmod.body.impl.{ReadLocal, ReadLocalAnswer}
import com.melnorel.szviewer.common.sdlmod.local.data.Locals
import com.melnorel.szviewer.common.util.Bytes
import com.melnorel.szviewer.pc.comm.link.ConnectedHelper
import com.melnorel.szviewer.pc.general._
import com.melnorel.szviewer.pc.util.XMLUtil
import com.teacode.file.FileUtil

import scala.collection.mutable
import scala.xml.{Elem, Node, XML}

object Units {
  val settings = new Units(new java.io.File(Config.Paths.dir, "units.xml"))

  /**
   * Newly searched locals are tagged with this build string, and cached lists tagged with any
   * other string count as stale.
   */
  val ver: String = Msgs.Version.build

  /**
   * Gives a result only if the id is cached, its version is absent or equals ver, and its list is
   * non-empty. For example, version Some("a") with ver "b" gives None, which forces a new search.
   */
  def findActual[A](id: String, map: mutable.HashMap[String, DataList[A]]): Option[List[A]] = {
    map.get(id) match {
      case None => None
      case Some(d) =>
        val v = d.version
        if (v.isDefined && !v.contains(Units.ver)) return None
        if (d.list.nonEmpty) Some(d.list)
        else None
    }
  }

  /**
   * A unit without an id is searched every time and never cached. The final sort puts byte -1
   * (0xFF) after 0x7F.
   */
  def locals(helper: ConnectedHelper): Seq[Byte] = {
    val l = helper.id match {
      case None => search(helper)
      case Some(id) =>
        findActual(id, settings.locals) match {
          case Some(l) => l
          case _ =>
            val r = search(helper)
            // An empty result is stored too, but findActual treats it as missing, so it is
            // searched again next time.
            settings.locals.update(id, VersionList(Some(ver), r))
            settings.save()
            r
        }
    }
    // sort as unsigned bytes
    l.sortBy(0xff & _.toInt)
  }

  def getCommons(helper: ConnectedHelper): Set[Address] = {
    helper.id match {
      case None => Set.empty
      case Some(id) => settings.commons.getOrElse(id, Set.empty)
    }
  }

  /**
    * For every unit id in the set, adds the set's other addresses to that unit's commons.
    */
  def addCommons(commons: Set[AddressId]): Unit = {
    val set = commons.map(_.addr)

    commons.foreach{addrId =>
      addrId.idOpt.foreach { id =>
        // With the group {A(id1), B(id2), C(no id)}, id1 gains B and C, id2 gains A and C, and C
        // gets no entry.
        settings.commons.update(id, settings.commons.getOrElse(id, Set.empty) ++ set - addrId.addr)
      }
    }

    // Saves once after all updates, even when nothing changed.
    settings.save()
  }

  private def search(helper: ConnectedHelper): List[Byte] = {
    GlobalLog.nl("Searching locals " + helper.id)

    // Sends one ReadLocal per candidate id. An id counts as present only if the answer echoes that
    // same id; any other reply counts as absent.
    val foundNums = Locals.allSorted(helper.moduleInfo.sourceId()).map(_._1).filter { localId =>
      helper.request(ReadLocal(localId)) match {
        case ReadLocalAnswer(foundLocalId, _) => foundLocalId == localId
        case _ => false
      }
    }

    foundNums.toList
  }

}
class Units(xmlFile: java.io.File) {

  val locals   = new mutable.HashMap[String, DataList[Byte]]()
  val commons = new mutable.HashMap[String, Set[Address]]()

  // Runs in the constructor, so both maps must be declared above this line or load would find them
  // null.
  load()

  /**
   * Catches only Exception, not Error, and prints it instead of rethrowing.
   */
  def ignoreExceptions(body: => Unit): Unit = {
    try {
      body
    } catch {
      case e: Exception =>
        e.printStackTrace()
    }
  }

  /**
   * Gives nothing when the id is unknown or its list is empty, so empty lists are never written.
   */
  def saveLocals(id: String): Seq[Elem] = {
    locals.get(id) match {
      case Some(list) if list.list.nonEmpty =>
            val md = new scala.xml.UnprefixedAttribute("version", list.version.orNull, scala.xml.Null)
            Seq(new Elem(null, "locals", md, scala.xml.TopScope, false,
              list.list.map{ d =>
                new Elem(null, "data", new scala.xml.UnprefixedAttribute("hex", Bytes.hexByte(d), scala.xml.Null), scala.xml.TopScope, true)
              }: _*
            ))
      case _ => Seq.empty
    }
  }

  /**
   * Each address is written by its id, and load maps it back through Address.byId.
   */
  def saveCommons(id: String): Seq[Elem] = {
    commons.get(id) match {
      case Some(set) if set.nonEmpty =>
        Seq(new Elem(null, "commons", scala.xml.Null, scala.xml.TopScope, false,
          set.map{ a =>
            new Elem(null, "address", new scala.xml.UnprefixedAttribute("id", a.id, scala.xml.Null), scala.xml.TopScope, true
            )
          }.toSeq: _*
        ))
      case _ => Seq.empty
    }
  }

  /**
   * The text nodes exist only to indent the output.
   */
  def saveUnits(): scala.collection.Set[Elem] = {
    (locals.keySet ++ commons.keySet).map{ id =>
      new Elem(null, "unit", new scala.xml.UnprefixedAttribute("id", id, scala.xml.Null), scala.xml.TopScope, false,
        Seq(xml.Text("\n        "))++ saveCommons(id)++ Seq(xml.Text("\n        ")) ++saveLocals(id)++ Seq(xml.Text("\n      ")) :_*
      )
    }
  }

  def generateXml(): Elem = {
    new Elem(null, "units", scala.xml.Null, scala.xml.TopScope, false,
      (Seq(xml.Text("\n      ")) ++ saveUnits() ++ Seq(xml.Text("\n    "))): _*
    )
  }

  /**
   * Rewrites the whole file; a failed write is only printed, so the file can lag behind memory.
   */
  def save(): Unit = {
    ignoreExceptions {
      FileUtil.writeFullText(xmlFile, "UTF-8", XMLUtil.xmlString(generateXml()))
    }
  }

  /**
   * A data element with no hex attribute makes get throw, which aborts the rest of load.
   */
  def loadList[A](n: Node, convert: String => A): Option[DataList[A]] = {
    val seq = (n \ "data").map(d => convert(XMLUtil.attr(d, "hex").get))
    XMLUtil.attr(n, "version") match {
      case Some(v) =>
        Option(VersionList(Some(v), seq.toList))
      case None =>
        Option(GlobalList(seq.toList))
    }
  }

  def load():Unit = ignoreExceptions {
    // A missing file throws here and leaves both maps empty.
    val xml = XML.loadFile(xmlFile)
    (xml \ "unit").foreach{ u =>
      XMLUtil.attr(u, "id") match {
        case None =>
        case Some(id) =>
          (u \ "locals").foreach{l =>
            // Hex "ff" parses to 255, which toByte turns into -1.
            loadList(l, s => Integer.parseInt(s, 16).toByte).foreach { list =>
              if (list.list.nonEmpty) { // treat empty as no information
                // If a unit has several locals elements, the last non-empty one wins.
                locals.update(id, list)
              }
            }
          }

          // Several commons elements are merged, and addresses without an id are skipped.
          val addrs = (u \ "commons").flatMap {
            c => (c \ "address").flatMap(a => XMLUtil.attr(a, "id").map(Address.byId))
          }
          if (addrs.nonEmpty) {
            commons.update(id, addrs.toSet)
          }
      }
    }
  }
}
