/*
 * ConnectStability singleton whose limit is taken from Config.Detect.lowTryings when first
 * accessed.
 */
package com.melnorel.szviewer.pc.comm.worker

import com.melnorel.szviewer.pc.general.Config

case object LowStability extends ConnectStability {
  val limit: Int = Config.Detect.lowTryings
}
