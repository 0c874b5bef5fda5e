/*
 * A singleton OpenMode value that pattern matches can compare by identity.
 */
package com.melnorel.szviewer.pc.ui.tabs

case object DTCOpenMode extends OpenMode
