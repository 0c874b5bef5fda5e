/*
 * DataList carrying its own optional version, which findActual checks against Units.ver.
 */
package com.melnorel.szviewer.pc.data

case class VersionList[A](override val version: Option[String], override val list: List[A]) extends DataList[A]
