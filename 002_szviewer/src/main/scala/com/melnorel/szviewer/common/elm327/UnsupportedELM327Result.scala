/*
 * Outcome with a required text message; extends ConnectELM327Result[Nothing], so covariance fits
 * any A.
 */
package com.melnorel.szviewer.common.elm327

case class UnsupportedELM327Result(msg: String) extends ConnectELM327Result[Nothing]
