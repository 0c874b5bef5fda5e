/*
 * Base for named values that carry a short and a long localized title.
 */
package com.melnorel.szviewer.common.lang

abstract class ValueInfo(val titles: (LangString, LangString)) extends Product {
  val (shortTitle, longTitle) = titles
}
