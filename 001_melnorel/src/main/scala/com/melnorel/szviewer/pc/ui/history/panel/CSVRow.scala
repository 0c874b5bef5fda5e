/*
 * Appends one comma-separated line of values to a shared builder and adds no newline, since
 * CSV.toText writes the newline.
 */
package com.melnorel.szviewer.pc.ui.history.panel

class CSVRow(values:Seq[String]) {
    def addLine(sb:StringBuilder): Unit = {
        var first = true
        for(value <- values){
            if(first)
                first=false
            else
                sb.append(',')
            // A value with a quote is wrapped and each quote doubled, so a"b becomes "a""b"; empty
            // values or ones holding a space or comma are wrapped unchanged.
            if(value.contains('\"')){
                sb.append('\"')
                for(c <- value){
                    sb.append(c)
                    if(c == '\"')
                        sb.append(c)
                }
                sb.append('\"')
            }else if(value.isEmpty || value.contains(' ') || value.contains(','))
                sb.append('\"').append(value).append('\"')
            else
                sb.append(value)
        }
    }
}
