/*
 * Remembers, per history file, which rows were chosen for the X and Y axes of the smart history
 * panel, in a user Preferences node keyed by axis prefix plus file name. A row is stored as a text
 * key made from its row, its reader kind and id, and its English title. Restoring rebuilds that
 * key for each candidate row and compares. Only file-backed views are saved or restored.
 */
package com.melnorel.szviewer.pc.ui.history.smart

import java.util.prefs.Preferences

import com.melnorel.szviewer.common.sdlmod.data.reader._
import com.melnorel.szviewer.pc.data.history.{FileHistoryView, HistoryView}
import com.melnorel.szviewer.pc.ui.history.row.{RowInfo, RowSelector}

import scala.util.Try

object SmartPreferences {
  val pref: Preferences = Preferences.userRoot().node("/com/melnorel/szviewer/pc/historysmartpanel")

  // Drops stored selections that belong to history files which no longer exist
  lazy val cleaned: Boolean = {
    val files = HistoryView.historyFiles().map(_.getName).toSet
    pref.keys().foreach { key =>
      if (key.startsWith(xPrefix) || key.startsWith(yPrefix)) {
        // Both prefixes are two characters, so one drop strips either; "y.abc" gives "abc".
        val name = key.drop(prefixLen)
        // Try discards any failure from remove, so the scan continues over the remaining keys.
        if (!files(name)) Try(pref.remove(key))
      }
    }
    true
  }
  /**
   * Reading the lazy val runs the scan at most once per JVM; later calls return the cached true.
   */
  def clean(): Unit = {
    cleaned
  }

  def rowInfoToString(rowInfo: RowInfo): String = {
    val s = rowInfo.dataReader match {
      case lrd: LocalDataReader =>
        "l-" + Integer.toString(lrd.localId & 0xff, 36)
      case udr: UDSDataReader =>
        "u-" + Integer.toString(udr.commonId, 36)
      case uir: OBDIICANDataReader =>
        "oc-" + Integer.toString(uir.pid, 36)
      case oir: OBDIIKLineDataReader =>
        "ok-" + Integer.toString(oir.pid, 36)
    }
    // For example, row 5 with a UDS commonId of 100 gives "5|u-2s|" followed by the English title.
    s"${rowInfo.row}|$s|${rowInfo.titleLang.eng}"
  }

  val xPrefix: String = "x."
  val yPrefix: String = "y."
  val prefixLen: Int = xPrefix.length
  def fileName(historyView: HistoryView): Option[String] = {
    historyView match {
      case fhw: FileHistoryView => Some(fhw.file.getName)
      case _ => None
    }
  }

  def updateSelectedRow(historyView: HistoryView, rowX: Option[RowInfo], rowY: Option[RowInfo]): Unit = {
    def savePrefix(prefix: String, rowInfoOpt: Option[RowInfo], name: String): Unit = {
      val key = prefix + name
      rowInfoOpt match {
        case Some(rowInfo) =>
          pref.put(key, rowInfoToString(rowInfo))
        case None =>
          pref.remove(key)
      }
    }
    // Each save has its own Try, so a failing X write still lets the Y write run.
    fileName(historyView).foreach{name =>
      Try(savePrefix(xPrefix, rowX, name))
      Try(savePrefix(yPrefix, rowY, name))
    }
  }

  def getSelectedRow(historyView: HistoryView, rowSelector: RowSelector, prefix: String): Option[RowInfo] = {
    fileName(historyView) match {
      case Some(name) =>
        val key = prefix + name
        // A missing key falls back to "", which means no saved selection.
        pref.get(key, "") match {
          case "" => None
          case x =>
            // Returns None when no current row rebuilds the stored key.
            rowSelector.sortedData.find{ri =>
              rowInfoToString(ri) == x
            }
        }
      case None => None
    }
  }
  def getSelectedRowX(historyView: HistoryView, rowSelector: RowSelector): Option[RowInfo] = {
    getSelectedRow(historyView, rowSelector, xPrefix)
  }
  def getSelectedRowY(historyView: HistoryView, rowSelector: RowSelector): Option[RowInfo] = {
    getSelectedRow(historyView, rowSelector, yPrefix)
  }
}
