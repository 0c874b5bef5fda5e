/*
 * Prints XML with 100-column lines and no indentation, and reads attributes as Options, missing or
 * empty giving None.
 */
package com.melnorel.szviewer.pc.util

import scala.xml.{Elem, Node, PrettyPrinter}

object XMLUtil {
  def xmlString(root: Elem):String = {
    val pp = new PrettyPrinter(100, 0)
    pp.format(root)
  }

  def attr(node:Node, name:String):Option[String] = {
    node.attribute(name) match {
      case x if x.isDefined && x.get.nonEmpty ⇒ Some(x.get.head.toString)
      case _ ⇒ None
    }
  }

}
