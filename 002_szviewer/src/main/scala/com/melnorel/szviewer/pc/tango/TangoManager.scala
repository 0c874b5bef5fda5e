/*
 * Loads 16x16 icons as classpath resources resolved relative to the TangoManager class and returns
 * null when the resource is absent.
 */
package com.melnorel.szviewer.pc.tango

import java.net.URL

import javax.swing.ImageIcon

/**
 * Smart icons manager.
 */
final class TangoManager {
}
object TangoManager {
  def getIconURL(iconPath: String): URL = {
    val resourcePath = "16x16/" + iconPath 
    classOf[TangoManager].getResource(resourcePath)
  }

  def getIcon(path: String): ImageIcon = {
    val imgURL: URL = getIconURL(path)
    if (imgURL != null) 
      new ImageIcon(imgURL)
    else {
      // A missing icon yields null rather than an exception, so callers must check the result.
      null
    }
  }
}
