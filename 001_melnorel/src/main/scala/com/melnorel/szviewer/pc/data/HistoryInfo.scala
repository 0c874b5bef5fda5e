/*
 * Pairs a history's title with the source it was recorded from.
 */
package com.melnorel.szviewer.pc.data

import com.melnorel.szviewer.common.id.SourceId

final case class HistoryInfo(title:String, sourceId: SourceId)
