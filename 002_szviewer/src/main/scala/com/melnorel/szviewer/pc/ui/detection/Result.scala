/*
 * Represents detection outcomes as case classes; callers can check isFound or pattern-match to
 * read each case's details.
 */
package com.melnorel.szviewer.pc.ui.detection

/**
 * Only Found overrides isFound to true.
 */
trait Result {
  def isFound = false
}

/**
 * dtcs carries either a text value or a pair of integers.
 */
final case class Found(info: String, dtcs: Either[String, (Int, Int)]) extends Result {
  override def isFound = true
}

final case class Searching(trying: Int) extends Result

final case class NotDetected(info: String, reason: Option[String]) extends Result

final case class FailResult(info: String) extends Result
