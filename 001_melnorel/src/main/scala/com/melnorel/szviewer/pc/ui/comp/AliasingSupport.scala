/*
 * Turns on antialiasing, text antialiasing, quality rendering and fractional metrics for a
 * Graphics2D, then applies the desktop's font hints, which are read once from the AWT toolkit.
 */
package com.melnorel.szviewer.pc.ui.comp

import java.awt.{Graphics, Graphics2D, RenderingHints, Toolkit}

import scala.collection.JavaConversions.mapAsScalaMap
import scala.util.Try

final class AliasingSupport {

  /**
   * Evaluated lazily on first use and then cached; if reading or converting the desktop property
   * fails, Try yields an empty map.
   */
  lazy val renderHints =
    Try(for ((k, v) <- mapAsScalaMap(Toolkit.getDefaultToolkit.getDesktopProperty("awt.font.desktophints").asInstanceOf[java.util.Map[_, _]]))
      yield k.asInstanceOf[RenderingHints.Key] -> v)
      .getOrElse(Map.empty)

  def setHints(g:Graphics): Unit = {
    g match {
      case d: Graphics2D =>
        d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON)
        d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
          RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        d.setRenderingHint(RenderingHints.KEY_RENDERING,
          RenderingHints.VALUE_RENDER_QUALITY)
        d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
          RenderingHints.VALUE_FRACTIONALMETRICS_ON)
        // Desktop font hints, if any, override the defaults above
        for ((k, v) <- renderHints) d.setRenderingHint(k, v)
      // Graphics that are not Graphics2D are left unchanged.
      case _ =>
    }
  }
}
