/*
 * Pairs a title with its full value and a changed flag.
 */
package com.melnorel.szviewer.common.sdlmod.data.line

import com.melnorel.szviewer.common.lang.LangString

case class LocalLine(title: LangString, fullValue: LangString, changed:Boolean)
