/*
 * Models GPS fix modes; SatellitesNmea.parse wraps any GSA mode number other than 1–3 in
 * UnknownFixMode, keeping the raw value.
 */
package com.melnorel.gps

trait FixMode

case class UnknownFixMode(mode: Int) extends FixMode
