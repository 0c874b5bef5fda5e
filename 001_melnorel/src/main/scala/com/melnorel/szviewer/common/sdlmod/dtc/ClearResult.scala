/*
 * Result of a clear request; an error outcome carries a localized message.
 */
package com.melnorel.szviewer.common.sdlmod.dtc

import com.melnorel.szviewer.common.lang.LangString

trait ClearResult
final case class ErrorResult(error: LangString) extends ClearResult
