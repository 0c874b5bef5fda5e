/*
 * Outcome with an optional message, typed Nothing so it fits any ConnectELM327Result.
 */
package com.melnorel.szviewer.common.elm327

case class NotFoundELM327Result(msg: Option[String]) extends ConnectELM327Result[Nothing]
