/*
 * Collects CSV rows and joins their lines into one text; every line, the last included, ends with
 * a newline.
 */
package com.melnorel.szviewer.pc.ui.history.panel

import scala.collection.mutable.ArrayBuffer

class CSV {
    val rows:ArrayBuffer[CSVRow] = new ArrayBuffer[CSVRow]

    def toText:String = {
        val sb = new StringBuilder
        for(row <- rows){
            row.addLine(sb)
            sb.append('\n')
        }
        sb.toString()
    }
}
