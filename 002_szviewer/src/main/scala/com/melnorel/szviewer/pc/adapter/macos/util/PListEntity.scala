/*
 * Models property-list values as a sealed hierarchy of arrays, string-keyed dictionaries, strings,
 * integers and unrecognised XML elements, with typed lookups on dictionaries.
 */
package com.melnorel.szviewer.pc.adapter.macos.util

import scala.collection.{Map, IndexedSeq => Seq}
import scala.xml.Elem

sealed trait PListEntity
final case class PListArray        (entities:Seq[PListEntity]) extends PListEntity
final case class PListDict         (map:Map[String,PListEntity]) extends PListEntity {
  /**
   * Returns None both when the key is absent and when it holds another kind, such as a
   * PListInteger.
   */
  def string (key:String):Option[String] = map.get(key) match {
    case Some(PListString(v)) => Some(v)
    case _ => None
  }

  def integer (key:String):Option[Long] = map.get(key) match {
    case Some(PListInteger(v)) => Some(v)
    case _ => None
  }
}
final case class PListString       (value:String) extends PListEntity
final case class PListInteger      (value:Long) extends PListEntity
/**
 * Keeps the raw XML element for any node kind not modelled by the other cases.
 */
final case class PListUnknown      (elem:Elem) extends PListEntity
