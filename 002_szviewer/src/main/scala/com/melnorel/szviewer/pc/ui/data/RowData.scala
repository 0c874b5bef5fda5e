/*
 * Bundles a data reader, a local row, range text and a changed flag.
 */
package com.melnorel.szviewer.pc.ui.data

import com.melnorel.szviewer.common.sdlmod.data.reader.DataReader
import com.melnorel.szviewer.common.sdlmod.data.row.LocalRow

final case class RowData(dataReader: DataReader, localRow: LocalRow, range: String, changed: Boolean)
