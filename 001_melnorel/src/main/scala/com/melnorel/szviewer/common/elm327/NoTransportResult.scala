/*
 * Singleton connect result typed with Nothing, so it carries no value.
 */
package com.melnorel.szviewer.common.elm327

case object NoTransportResult extends ConnectResult[Nothing]
