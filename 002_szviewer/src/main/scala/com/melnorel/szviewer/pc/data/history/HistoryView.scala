package com.melnorel.szviewer.pc.data.history

import java.io.File
import java.text.DateFormat
import java.util.Date

import com.melnorel.szviewer.common.sdlmod.data.value.data.AllHistory
import com.melnorel.szviewer.pc.data.state.{DataStamp, ModuleStates}
import com.melnorel.szviewer.pc.general.{Config, Msgs}
import com.melnorel.szviewer.pc.ui.history.smart.SmartPreferences

import scala.collection.mutable.ArrayBuffer
import scala.util.Try

object HistoryView {
  val df = DateFormat.getDateTimeInstance()

  def dateTime(t: Long): String = df.format(new Date(t))

  def historyFiles() = {
    val files = Config.Paths.saved.listFiles()
    if (files == null) {
      Array.empty[File]
    } else {
      files
        .filter(s => s.isFile && s.getName.endsWith(".szv"))
    }
  }

  def historyAll(): IndexedSeq[HistoryView] = {
    SmartPreferences.clean()
    val views = ArrayBuffer[HistoryView]()
    for {
      f <- historyFiles()
    } Try {
      val info = HistoryFile.load(f, None)
      info match {
        case None =>
        case Some(i) =>
          // we don't need files with no data
          if (i.stampCount > 0) {
            views += new FileHistoryView(i, f)
          }
      }
    }.failed.foreach{err =>
      println("Failed to load " + f + ": " + err)
    }
    // in-memory history is listed after the file history
    views ++= ModuleStates.historyMemory
    views
  }

}

/**
  * Abstraction that hides difference between file and in-memory history.
 *
  * In case of in-memory history it could change,
  * in case of file history it is immutable.
  */
sealed trait HistoryView {
  /**
    * Is this view represents in-memory history?
    */
  def memoryView: Boolean

  /**
    * Name of source, potentially shortened
    */
  def source: String

  /**
    * Full name (with path) of source
    */
  def sourceFull: String

  /**
    * Meta information about content and source of this history view
    */
  def info: HistoryInfo

  /**
    * Main heavy content of this history view.
    */
  def stamps: Seq[DataStamp]

  def title: String = info.title + " [" + info.sourceId.historyTitleFull + "]"

  def generateAllHistory(): AllHistory = {
    val r = new AllHistory
    for {
      s <- stamps
    } {
      s.updateHistory(r)
    }
    r
  }
}

final class MemoryHistoryView(override val info: HistoryInfo, override val stamps: Seq[DataStamp]) extends HistoryView {
  override def memoryView: Boolean = true
  override def source: String = Msgs.v.historyMemory
  override def sourceFull: String = source
}

final class FileHistoryView(override val info: HistoryInfo, val file: File) extends HistoryView {
  override lazy val stamps: Seq[DataStamp] = {
    val buffer = new ArrayBuffer[DataStamp](info.stampCount)
    HistoryFile.load(file, Some(s => buffer += s))
    buffer
  }

  override def memoryView: Boolean = false
  override def source: String = file.getName
  override def sourceFull: String = file.getAbsolutePath
}
