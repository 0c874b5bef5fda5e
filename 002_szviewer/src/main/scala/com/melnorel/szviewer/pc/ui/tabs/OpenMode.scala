/*
 * Declares OpenMode as a trait with no members.
 */
package com.melnorel.szviewer.pc.ui.tabs

trait OpenMode
