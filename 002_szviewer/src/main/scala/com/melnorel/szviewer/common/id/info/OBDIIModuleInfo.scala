/*
 * Extends module info with monitor text lines obtained through a Request.
 */
package com.melnorel.szviewer.common.id.info

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.Request

trait OBDIIModuleInfo extends ModuleInfo {
  def monitors(request: Request): Seq[LangString]

}
