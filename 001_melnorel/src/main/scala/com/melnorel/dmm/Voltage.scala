/*
 * Voltage is a singleton Type value, matched alongside Current in pattern matches.
 */
package com.melnorel.dmm

case object Voltage extends Type
