/*
 * Holds one row: a title, its value text, and whether that value changed.
 */
package com.melnorel.szviewer.common.sdlmod.local

import com.melnorel.szviewer.common.lang.LangString

case class LocalLine(title: LangString, fullValue: LangString, changed: Boolean)
