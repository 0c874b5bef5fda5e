/*
 * Purge flags are bit masks, and + ORs two of them into a PurgeMask, so PurgeRX + PurgeTX has mask
 * 3.
 */
package com.melnorel.szviewer.pc.adapter.win32.ftdi.config

sealed abstract class Purge(val mask: Int) {
  def +(purge: Purge) = new PurgeMask(mask | purge.mask)
}

final class PurgeMask (m: Int) extends Purge(m)

object PurgeRX extends Purge(1)
object PurgeTX extends Purge(2)
