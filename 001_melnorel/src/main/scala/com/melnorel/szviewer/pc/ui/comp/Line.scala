/*
 * One BlackTextPanel row: value follows text, and strong draws it white.
 */
package com.melnorel.szviewer.pc.ui.comp

case class Line(text: String, value: String, strong: Boolean)
