package com.melnorel.szviewer.common.util

abstract class OptionalAction[A] {
  // Outcome of the first run: after a failure the action is never tried again
  protected var successful: Option[Boolean] = None

  protected def action(): Option[A]

  /**
   * After a first success, every call reruns action, and a later None does not disable it.
   */
  def execute(): Option[A] = {
    successful match {
      case Some(true) =>
        action()
      case Some(false) =>
        None
      case None =>
        val result = action()
        successful = Some(result.isDefined)
        result
    }
  }
}
