/*
 * Outcome carrying a value of type A, matching ConnectELM327Result[A] for that same A.
 */
package com.melnorel.szviewer.common.elm327

case class DoneELM327Result[A](value:A) extends ConnectELM327Result[A]
