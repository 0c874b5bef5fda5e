package com.melnorel.szviewer.pc.comm.link

/**
 * Link status titled "Idle status" with no icon.
 */
object IdleLinkStatus extends LinkStatus("Idle status", None)
