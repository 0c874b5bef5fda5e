/*
 * Declares a singleton case of Result with no fields or behaviour of its own.
 */
package com.melnorel.szviewer.pc.ui.detection

case object ToFindResult extends Result
