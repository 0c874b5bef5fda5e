package com.melnorel.szviewer.pc.comm.link

import com.melnorel.szviewer.pc.general.Icons

/**
  * Connected status.
  *
  * Indicates that any module any worker has connected
  */
object ConnectedStatus extends LinkStatus("Connected", Some(Icons.onlineIcon))
