/*
 * A list of values plus an optional version; findActual accepts lists with no version for any
 * build.
 */
package com.melnorel.szviewer.pc.data

trait DataList[A] {
  def version: Option[String]
  def list: List[A]
}
