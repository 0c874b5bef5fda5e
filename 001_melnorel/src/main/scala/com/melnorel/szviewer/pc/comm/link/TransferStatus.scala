package com.melnorel.szviewer.pc.comm.link

import com.melnorel.szviewer.pc.general.Icons

/**
  * Transfer status.
  * Meaning that application is doing data transfer with the module
  */
object TransferStatus extends LinkStatus("Connected", Some(Icons.transferIcon))
