package com.melnorel.szviewer.pc.ui.detection

/**
 * Sealed, so matches are exhaustive; only Found overrides isFound to true.
 */
sealed trait Result {
  def isFound = false
}

final case class Found(info: String, dtcs: Either[String, (Int, Int)]) extends Result {
  override def isFound = true
}

final case class Searching(trying: Int) extends Result

final case class NotDetected(info: String, reason: Option[String]) extends Result

final case class FailResult(info: String) extends Result
