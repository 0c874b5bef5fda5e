/*
 * DataList with no version, so findActual accepts it under any build.
 */
package com.melnorel.szviewer.pc.data

case class GlobalList[A](override val list: List[A]) extends DataList[A] {
  override def version: Option[String] = None
}
