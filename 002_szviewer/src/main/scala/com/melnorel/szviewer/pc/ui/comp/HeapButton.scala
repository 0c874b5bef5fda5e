/*
 * A button that shows JVM memory as used/total (max) in megabytes. The display is refreshed at
 * creation, every five seconds by a Swing timer, and after each click, which first requests
 * garbage collection. The tooltip repeats the figures below the click hint.
 */
package com.melnorel.szviewer.pc.ui.comp

import java.awt.event.{ActionEvent, ActionListener}
import javax.swing.{JButton, Timer}

import com.melnorel.szviewer.pc.util.HTMLHelper

final class HeapButton extends JButton("-") {
  val hint = "Execute GC (Garbage Collector)"

  setToolTipText(hint)
  setFocusable(false)

  addActionListener(new ActionListener {
    override def actionPerformed(actionEvent: ActionEvent): Unit = {
      Runtime.getRuntime.gc()
      refreshMemoryStatus()
    }
  })
  // Runs at construction so the label holds real figures before the first timer tick.
  refreshMemoryStatus()
  val timer = new Timer(5000, new ActionListener {
    override def actionPerformed(e: ActionEvent) = refreshMemoryStatus()
  })
  timer.start()

  protected def refreshMemoryStatus(): Unit = {
    // Integer division truncates, so 1,572,864 bytes shows as 1M.
    def conv(total: Long): String = (total / 1024 / 1024) + "M"

    val rt = Runtime.getRuntime
    val free = rt.freeMemory()
    val total = rt.totalMemory()
    // Used memory is the allocated heap minus its free part; max can exceed total because the heap
    // may still grow.
    val used = total - free
    val max = rt.maxMemory()

    val totalConv = conv(total)
    val usedConv = conv(used)
    val maxConv = conv(max)

    val text = usedConv + "/" + totalConv + " (" + maxConv + ")"
    setText(" " + text + " ")

    val sb = new StringBuilder
    sb.append("<html>")
    // Only the text pieces are escaped, while the tags are written raw so the tooltip renders as
    // HTML.
    sb.append(HTMLHelper.escape(hint)).append("<br/>")
    sb.append("<br/>")
    sb.append(HTMLHelper.escape("Used memory: " + usedConv+"B")).append("<br/>")
    sb.append(HTMLHelper.escape("Total (available) memory: " + totalConv+"B")).append("<br/>")
    sb.append(HTMLHelper.escape("Max (heap) memory: " + maxConv+"B")).append("<br/>")
    sb.append("</html>")
    setToolTipText(sb.toString())
  }

}
