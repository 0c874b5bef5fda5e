/*
 * Draws the history of the selected rows as stacked time graphs inside a window that can be zoomed
 * and scrolled. Every change goes through renewPlots: renew stores the rows, and the zoom actions
 * and scroll bar change viewStart or viewDuration before calling it. renewPlots rebuilds every
 * plot through plotPanel and createData, then moves the scroll bar to match the window. createData
 * turns each row's stamps into points whose x is milliseconds from allStart.
 */
package com.melnorel.szviewer.pc.ui.history.panel

import java.awt.Color
import java.awt.event.{AdjustmentEvent, AdjustmentListener}
import java.awt.geom.Ellipse2D
import java.util

import com.melnorel.szviewer.common.sdlmod.data.value._
import com.melnorel.szviewer.common.sdlmod.data.value.data.{AllHistory, ChangeHistory, CurrentData}
import com.melnorel.szviewer.pc.data.history.HistoryView
import com.melnorel.szviewer.pc.general.{Icons, Msgs}
import com.melnorel.szviewer.pc.ui.history.TimeLabelFormat
import com.melnorel.szviewer.pc.ui.history.row.RowInfo
import com.teacode.scala.swing.{CompactToolBar, JComp, NFButton}
import de.erichseifert.gral.data.DataTable
import de.erichseifert.gral.graphics.{DrawableContainer, Insets2D, Label}
import de.erichseifert.gral.graphics.layout.TableLayout
import de.erichseifert.gral.plots.XYPlot
import de.erichseifert.gral.plots.lines.DefaultLineRenderer2D
import de.erichseifert.gral.ui.InteractivePanel

import scala.collection.JavaConversions._
import scala.collection.mutable
import scala.swing.{Action, BorderPanel, Component, Orientation, ScrollBar}

class HistoryGraphPanel(v: HistoryView) extends HistoryPanel {
  val title = Msgs.v.historyGraphTitle

  /**
   * All x values and scroll offsets are milliseconds from allStart.
   */
  val allStart = v.info.startTimeMs
  val allDuration = v.info.durationMs
  /**
   * Builds (offset from allStart, y) points for one row. Numeric values are plotted as they are.
   * Other values go through Msgs.m and become the index of a matching label, and values with no
   * matching label are dropped.
   */
  def createData(info: RowInfo): DataTable = {
    val start = System.currentTimeMillis()
    val dataTable = new DataTable(classOf[java.lang.Long], classOf[java.lang.Double])
    val stringMap = new mutable.HashMap[String, Double]()
    info.labels.zipWithIndex.foreach{
      // The first label maps to y 1.0, the second to 2.0, and so on, matching the custom ticks set
      // in plotPanel.
      case (l, i) => stringMap(l) = i + 1.0
    }
    // Thins the points to about 3000 across the window: a 60000 ms view gives a 20 ms step. Any
    // view shorter than 3000 ms gives 0, so no point is skipped.
    val minStepMs = viewDuration / 3000
    val viewEnd = viewStart + viewDuration
    // Starting at viewStart means a point is kept only if it is at least minStepMs after the
    // window's start.
    var prevTime = viewStart
    val changeHistory = new ChangeHistory
    val dataReader = info.dataReader
    val stamps = v.stamps.filter(_.dataReader == dataReader)
    // The whole change history of this reader is filled in before any stamp is evaluated, so every
    // CurrentData below sees all of it.
    stamps.foreach(stamp => changeHistory.update(stamp.data))
    stamps.foreach{
      stamp =>
        // Skips points closer than minStepMs to the previous one or past the visible end
        def addPoint[T <: Comparable[_]](value: T) {
          val t = allStart + stamp.relativeTimeMs
          if (t >= prevTime + minStepMs && t <= viewEnd) {
            dataTable.add(java.lang.Long.valueOf(t - allStart), value)
            prevTime = t
          }
        }
        val currentData = new CurrentData(changeHistory, stamp.data)

        info.value match {
          case i: IntValue =>
            i.intValue(currentData).foreach(x => addPoint(java.lang.Double.valueOf(x)))
          case i: DoubleValue =>
            i.doubleValue(currentData).foreach(x => addPoint(java.lang.Double.valueOf(x)))
          case t =>
            t.value(currentData).foreach{
              lv =>
                val v = Msgs.m(lv)
                stringMap.get(v).foreach(x => addPoint(java.lang.Double.valueOf(x)))
            }
        }
    }
    val end = System.currentTimeMillis()

    dataTable
  }

  /**
   * The bottom inset is 60 when an x-axis title is drawn and 40 otherwise. The left inset widens
   * to 100 to fit text tick labels.
   */
  def initPlot(plot: XYPlot, wideLeft: Boolean, xLabel: Option[String]) {
    val rendererX = plot.getAxisRenderer("x")
    rendererX.setTickLabelFormat(TimeLabelFormat)
    val d = xLabel match {
      case Some(x) =>
        rendererX.setLabel(new Label(x))
        60.0
      case None => 40.0
    }
    plot.setInsets(new Insets2D.Double(
      4.0,  // top
      if (wideLeft) 100.0 else 70.0, // left
      d,  // bottom
      8.0)) // right
  }

  /**
   * Builds one plot per selected row, stacked in a single column. wideLeft is applied to every
   * plot so their y axes line up, and only the last plot carries the time title.
   */
  def plotPanel = {
    var wideLeft = false
    val plots = selected.map{
      r =>
        val data = createData(r)
        val plot = new XYPlot(data)
        val lines = new DefaultLineRenderer2D()

        plot.setLineRenderers(data, lines)
        plot.getPointRenderers(data).get(0).setColor(Color.blue)
        plot.getPointRenderers(data).get(0).setShape(new Ellipse2D.Double(-1.0, -1.0, 2.0, 2.0))
        plot.getLineRenderers(data).get(0).setColor(Color.gray)

        val rendererY = plot.getAxisRenderer("y")
        rendererY.setLabel(new Label(Msgs.m(r.value.unit)))
        if (r.labels.nonEmpty) {
          val map = new util.HashMap[java.lang.Double, String]()
          r.labels.zipWithIndex.foreach{
            case (l, i) => map.put(i + 1.0, l)
          }
          rendererY.setCustomTicks(map)
          rendererY.setMinorTicksVisible(false)
          rendererY.setTickSpacing(1.0)
          val f = rendererY.getTickFont
          rendererY.setTickFont(f.deriveFont(f.getSize2D * 0.7.toFloat))
          // The range from 0.8 to size + 0.2 leaves a small margin beyond the first and last
          // label.
          plot.getAxis("y").setMax(r.labels.size + 0.2)
          plot.getAxis("y").setMin(0.8)
          wideLeft = true
        } else if (!r.changed) {
          plot.getAxis("y").setMax(plot.getAxis("y").getMax.doubleValue() + 1.0)
          plot.getAxis("y").setMin(plot.getAxis("y").getMin.doubleValue() - 1.0)
        }
        plot.getTitle.setText(r.titleWithUnit)
        plot
    }
    plots.dropRight(1).foreach(initPlot(_, wideLeft, None))
    plots.lastOption.foreach(initPlot(_, wideLeft, Some("Time (sec)")))

    val container = new DrawableContainer(new TableLayout(1))
    for (plot <- plots) {
      container.add(plot)
    }
    val panel = new InteractivePanel(container)
    // Built-in pan and zoom are off, so the toolbar and the scroll bar are the only way to move
    // the view.
    panel.setPannable(false)
    panel.setZoomable(false)
    new JComp(panel)
  }

  var viewStart = allStart
  var viewDuration = allDuration

  val zoomInAction: Action = Action("Zoom In") {
    // Halves the window and keeps its start, so zooming in holds the left edge: 60000 ms becomes
    // 30000 ms.
    viewDuration = viewDuration / 2
    renewPlots()
  }
  zoomInAction.icon = Icons.plusIcon

  val zoomOutAction: Action = Action("Zoom Out") {
    viewDuration = math.min(allDuration, viewDuration * 2)
    // Pulls the start back so the window ends within the data. With duration 100000, start 80000
    // and a view growing from 20000 to 40000, the start becomes 60000.
    viewStart = math.min(viewStart, allStart - viewDuration + allDuration)
    renewPlots()
  }
  zoomOutAction.icon = Icons.minusIcon

  val fitAction: Action = Action(" Fit ") {
    viewDuration = allDuration
    viewStart = allStart
    renewPlots()
  }
  val bar = new CompactToolBar {
    add(new NFButton(fitAction))
    add(new NFButton(zoomOutAction))
    add(new NFButton(zoomInAction))
  }

  val scrollBar = new ScrollBar
  scrollBar.peer.setOrientation(Orientation.Horizontal.id)
  scrollBar.peer.setMinimum(0)
  // The scroll range is in milliseconds from allStart, converted to Int.
  scrollBar.peer.setMaximum(allDuration.toInt)
  scrollBar.peer.setUnitIncrement(1000)
  scrollBar.peer.setBlockIncrement(10000)

  def renewScrollBar() {
    // The thumb sits at viewStart's offset, and its width is the visible duration.
    scrollBar.peer.setValue((viewStart - allStart).toInt)
    scrollBar.peer.setVisibleAmount(viewDuration.toInt)
  }
  renewScrollBar()

  scrollBar.peer.addAdjustmentListener(new AdjustmentListener {
    override def adjustmentValueChanged(e: AdjustmentEvent): Unit = {
      // Ignores events while the thumb is being dragged, so plots are rebuilt only on release.
      if (!scrollBar.peer.getValueIsAdjusting) {
        val newStart: Long = scrollBar.peer.getValue + allStart
        // setValue in renewScrollBar fires this listener with the current start, and this check
        // stops that from rebuilding the plots again.
        if (newStart != viewStart) {
          viewStart = newStart
          renewPlots()
        }
      }
    }
  })

  final class CenterPanel extends BorderPanel {

    /**
     * revalidate makes the layout pick up the newly added plot component.
     */
    def set(c: Component): Unit = {
      add(c, BorderPanel.Position.Center)
      revalidate()
    }

    add(bar, BorderPanel.Position.North)

    add(scrollBar, BorderPanel.Position.South)
  }

  val panel: CenterPanel = new CenterPanel()

  /**
   * Rows shown by plotPanel; may be empty, in which case no plot is built.
   */
  var selected: Seq[RowInfo] = Seq.empty

  def renewPlots(): Unit ={
    panel.set(plotPanel)
    renewScrollBar()
  }

  /**
   * allHistory is not used; only the selected rows decide what is drawn.
   */
  override def renew(allHistory: AllHistory, selected: Seq[RowInfo]): Unit = {
    this.selected = selected
    renewPlots()
  }
}
