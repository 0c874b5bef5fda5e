package com.melnorel.szviewer.pc.comm.link

import com.melnorel.szviewer.common.id.info.ModuleInfo
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.pc.data.DTCSupport

trait ConnectedHelper extends LinkHelper {
  val connectInfo: String

  def request(b: Body): Body

  /**
   * A def, so every access, including id, calls ModuleInfo.get again and caches nothing.
   */
  def moduleInfo: ModuleInfo = ModuleInfo.get(address, b => request(b))

  def dtcSupport: DTCSupport = new DTCSupport(this)

  def id: Option[String] = moduleInfo.sourceId.id
}
