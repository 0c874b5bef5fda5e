/*
 * Outcome with a required text message; being Nothing-typed it suits any result.
 */
package com.melnorel.szviewer.common.elm327

case class UnexpectedELM327Result(msg: String) extends ConnectELM327Result[Nothing]
