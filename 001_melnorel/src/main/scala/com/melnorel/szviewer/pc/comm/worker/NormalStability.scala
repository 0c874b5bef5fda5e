/*
 * ConnectStability singleton whose limit is taken from Config.Detect.normalTryings when first
 * accessed.
 */
package com.melnorel.szviewer.pc.comm.worker

import com.melnorel.szviewer.pc.general.Config

case object NormalStability extends ConnectStability {
  val limit: Int = Config.Detect.normalTryings
}
