/*
 * Immutable input for one scatter plot: its points, the x and y value ranges, and the two axis
 * titles.
 */
package com.melnorel.szviewer.pc.ui.history.smart

case class GraphData(points: Seq[(Double, Double)], xRange:(Double, Double), yRange:(Double, Double), xTitle:String, yTitle:String)
