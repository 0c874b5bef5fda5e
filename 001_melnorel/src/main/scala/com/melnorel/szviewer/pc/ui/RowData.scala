/*
 * One table row: source localId, row, range text and changed flag.
 */
package com.melnorel.szviewer.pc.ui

import com.melnorel.szviewer.common.sdlmod.local.LocalRow

case class RowData(localId: Byte, localRow: LocalRow, range: String, changed:Boolean)
