package com.melnorel.szviewer.pc.comm.link

import com.melnorel.szviewer.pc.general.Icons

/**
  * No connection status.
  */
object NoConnectionStatus extends LinkStatus("No connection", Some(Icons.offlineIcon))
