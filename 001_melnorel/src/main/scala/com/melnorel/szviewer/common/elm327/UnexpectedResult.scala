/*
 * Failure outcome with a message, usable wherever any ConnectResult is expected.
 */
package com.melnorel.szviewer.common.elm327

case class UnexpectedResult(msg: String) extends ConnectResult[Nothing]
