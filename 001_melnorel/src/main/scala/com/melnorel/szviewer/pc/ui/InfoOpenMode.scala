/*
 * Declares InfoOpenMode as a field-less singleton OpenMode, matched by identity.
 */
package com.melnorel.szviewer.pc.ui

case object InfoOpenMode  extends OpenMode
