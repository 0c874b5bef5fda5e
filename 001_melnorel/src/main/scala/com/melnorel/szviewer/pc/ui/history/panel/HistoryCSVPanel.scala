/*
 * Shows the selected history rows as CSV text, with a combo box choosing how the time column is
 * written. renew builds a header from the selected titles and one line per matching stamp, keeping
 * its arguments in prevData. A combo change saves the index as a user preference and reruns renew
 * on that stored data, so the text follows the new time mode.
 */
package com.melnorel.szviewer.pc.ui.history.panel

import java.text.SimpleDateFormat
import java.util.{Date, TimeZone}

import com.melnorel.szviewer.common.sdlmod.data.value.data.{AllHistory, CurrentData}
import com.melnorel.szviewer.pc.data.history.HistoryView
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.ui.comp.StaticText
import com.melnorel.szviewer.pc.ui.history.row.RowInfo
import com.melnorel.szviewer.pc.util.Preference
import com.teacode.scala.swing.CompactToolBar

import scala.swing.event.SelectionChanged
import scala.swing.{BorderPanel, ComboBox, Label, ScrollPane}

object HistoryCSVPanel{
    val prefs = java.util.prefs.Preferences.userNodeForPackage(getClass)
    /**
     * The time mode is 0 for relative, 1 for absolute ms and 2 for ISO UTC, and it matches the
     * combo index.
     */
    val timeProp = new Preference(prefs, "csvTime", 0)

    val df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    df.setTimeZone(TimeZone.getTimeZone("UTC"))

    def formatTime(v:Long):String = df.format(new Date(v))

    def timeTitle:String = timeProp.value match {
        case 1 => "ms"
        case 2 => "ISO"
        case _ => "ms"
    }

    /**
     * Takes an absolute time: with allStart 1000 and ms 1250, mode 0 gives 250, mode 1 gives 1250
     * and mode 2 gives an ISO string.
     */
    def timeData(allStart:Long, ms:Long):Any = timeProp.value match {
        case 1 => ms
        case 2 => formatTime(ms)
        case _ => ms - allStart
    }

}
class HistoryCSVPanel(v:HistoryView) extends HistoryPanel{

    override val title = "CSV"

    /**
     * Holds the last arguments of renew so that a mode change can rebuild the text; it is None
     * until the first renew.
     */
    var prevData:Option[(AllHistory, Seq[RowInfo])] = None

    /**
     * Stamp times are relative to this start.
     */
    val allStart:Long = v.info.startTimeMs

    val textArea = new StaticText("")
    val check = {
        // The labels use allStart as their sample time, so the relative entry always reads 0 ms.
        val t = allStart
        println(t)
        val rel = Msgs.v.historyCSVTimeRelative +" (" + (t - allStart) + " ms)"
        val abs = Msgs.v.historyCSVTimeAbsolute +" (" + t + " ms)"
        val absISO = Msgs.v.historyCSVTimeAbsolute +" (" + HistoryCSVPanel.formatTime(t) + ")"
        new ComboBox[String](Seq(rel, abs, absISO))
    }
    check.maximumSize = check.preferredSize
    // This is set before listenTo, so the initial selection does not run the reaction.
    check.selection.index = HistoryCSVPanel.timeProp.value
    check.listenTo(check.selection)
    check.reactions += {
        case SelectionChanged(_) =>
            HistoryCSVPanel.timeProp.value = check.selection.index
            for ((h, rows) <- prevData) renew(h, rows)
    }

    def renew(allHistory:AllHistory, selected:Seq[RowInfo]):Unit = {
        prevData = Some(allHistory, selected)
        val c = new CSV
        val buffer = c.rows
        val header = "Time (" + HistoryCSVPanel.timeTitle + ")"
        buffer += new CSVRow(header +: selected.map(_.titleWithUnit))
        // Only stamps of selected rows are written. A stamp fills just the columns whose data reader
        // matches it, and other cells stay empty.
        val dataReaders = selected.map(_.dataReader).toSet
        for {
            stamp <- v.stamps if dataReaders(stamp.dataReader)
        }{
            val dataReader = stamp.dataReader

            val values =
                for {
                    (row, idx) <- selected.zipWithIndex
                } yield {
                    if (dataReader == row.dataReader) {
                        val ch = allHistory.get(dataReader)
                        // The stamp's data is paired with its reader's history for the row's value
                        // function, and a None result becomes an empty cell.
                        row.
                                value.
                                value(new CurrentData(ch, stamp.data)).
                                map(Msgs.m).
                                getOrElse("")
                    }else
                        ""
                }
            // Stamps are relative to allStart, so the absolute time is rebuilt here and timeData
            // turns it back as the mode needs.
            val t = HistoryCSVPanel.timeData(allStart, allStart + stamp.relativeTimeMs)
            buffer += new CSVRow(t.toString +: values)
        }
        textArea.text = c.toText
    }

    val panel = new BorderPanel{

        val bar = new CompactToolBar() {
            add(new Label(Msgs.v.historyCSVTime + ": "))
            add(check)
        }
        add(bar, BorderPanel.Position.North)
        add(new ScrollPane(textArea), BorderPanel.Position.Center)
    }

}
