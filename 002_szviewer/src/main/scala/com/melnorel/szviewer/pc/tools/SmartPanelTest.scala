/*
 * Opens a test window showing a SmartPanel drawn through a started CodeThread, then fills it with
 * one million random points on both axes. All of this, including generating the data, runs on the
 * Swing event thread through invokeLater.
 */
package com.melnorel.szviewer.pc.tools

import javax.swing.{JFrame, SwingUtilities}

import com.melnorel.szviewer.pc.ui.comp.PositionSizeSaver
import com.melnorel.szviewer.pc.ui.comp.SwingHelper._
import com.melnorel.szviewer.pc.ui.history.smart.{GraphData, Scaler, SmartPanel}
import com.melnorel.szviewer.pc.util.CodeThread
import javax.swing.WindowConstants._

import scala.util.Random

object SmartPanelTest {
  def main(args: Array[String]): Unit = {
    SwingUtilities.invokeLater(() => {
      val jframe = new JFrame("SmartPanelTest")
      val drawerThread = CodeThread.start()
      jframe.addWindowListener(drawerThread.createWindowsListener())
      val smartPanel = new SmartPanel(drawerThread)
      jframe.setContentPane(smartPanel)
      jframe.setDefaultCloseOperation(EXIT_ON_CLOSE)
      PositionSizeSaver.install(jframe,getClass,"SmartPanel")
      val rnd = new Random()
      val x = new Array[Double](1000000)
      val y = new Array[Double](1000000)
      for (i <- 0 until 1000000) {
        // nextInt(1000)/1000.0 gives values from 0.0 to 0.999 in steps of 0.001; for example, 437
        // becomes 0.437.
        x(i) = rnd.nextInt(1000)/1000.0
        y(i) = rnd.nextInt(1000)/1000.0
      }
      jframe.setVisible(true)
      // Both scalers span 0.0 to 1.0, which covers every generated value.
      smartPanel.setData(GraphData(x,y,
        new Scaler(0.0,1.0),
        new Scaler(0.0,1.0),
      "x","y","x","y"))
    })
    
  }
}
