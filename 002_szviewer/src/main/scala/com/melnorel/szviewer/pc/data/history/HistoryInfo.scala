/*
 * Summary of a loaded history: source, start time, duration, stamp count.
 */
package com.melnorel.szviewer.pc.data.history

import com.melnorel.szviewer.common.id.SourceId

final case class HistoryInfo(fileVersion: Option[String], title: String, sourceId: SourceId, startTimeMs: Long, durationMs: Long, stampCount: Int)
