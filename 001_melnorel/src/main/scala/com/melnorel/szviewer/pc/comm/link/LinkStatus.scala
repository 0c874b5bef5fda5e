package com.melnorel.szviewer.pc.comm.link

import javax.swing.ImageIcon

/**
 * Base of link statuses: a display title and an optional Swing icon.
 */
abstract class LinkStatus(val title: String, val icon: Option[ImageIcon])
