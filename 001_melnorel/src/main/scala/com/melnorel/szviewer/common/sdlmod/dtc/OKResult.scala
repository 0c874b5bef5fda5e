/*
 * Fieldless singleton ClearResult, so callers can pattern-match on it without any data.
 */
package com.melnorel.szviewer.common.sdlmod.dtc

case object OKResult extends ClearResult
