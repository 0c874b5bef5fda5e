/*
 * Declares DefaultOpenMode as a field-less singleton OpenMode, matched by identity.
 */
package com.melnorel.szviewer.pc.ui

case object DefaultOpenMode extends OpenMode
