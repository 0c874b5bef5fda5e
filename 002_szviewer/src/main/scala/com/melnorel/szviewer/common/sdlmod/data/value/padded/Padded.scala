/*
 * Display pieces: padded digits come as MonoPadded, separators as PlainPadded and LangString text
 * as PlainLangPadded, while CustomPadded may be subclassed elsewhere.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.padded

import com.melnorel.szviewer.common.lang.LangString

sealed trait Padded

final case class MonoPadded(string: String) extends Padded

final case class PlainPadded(string: String) extends Padded

final case class PlainLangPadded(langString: LangString) extends Padded

abstract class CustomPadded extends Padded
