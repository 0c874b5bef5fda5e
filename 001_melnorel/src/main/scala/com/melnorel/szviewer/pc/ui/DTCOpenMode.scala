/*
 * Declares DTCOpenMode as a field-less singleton OpenMode, matched by identity.
 */
package com.melnorel.szviewer.pc.ui

case object DTCOpenMode  extends OpenMode
