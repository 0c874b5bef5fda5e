/*
 * Decodes every file in a working folder with a private key. The decoded debug text is appended to
 * the same file under a marker line.
 */
package com.melnorel.szviewer.pc.tools

import java.io.{File, FileOutputStream}

import com.melnorel.szviewer.pc.data.raw.RawData
import com.melnorel.szviewer.pc.util.FileUtil

object RawDecoder extends App {
  val privateKey = RawData.readKey(new File("private\\raw-private.key"))
  println(privateKey)
  val decodedSignature = "===Decoded0==="
  val dir = new File("work\\_decoding")
  for(f <- dir.listFiles() if f.isFile) {
    val text = FileUtil.readFullText(f, "ASCII")
    println(f + " (" + text.length + ")")

    // Because of the marker, running the tool again skips files that were already decoded.
    if(text.contains(decodedSignature)) {
      println("\tAlready decoded...")
    } else {
      val decoded = RawData.decode(privateKey, text)
      println("\t" + decoded)
      // If decoding yields nothing, nothing is appended, so the file is tried again on the next
      // run.
      decoded.foreach{ d =>
        val out = new FileOutputStream(f, true)
        try {
          val w = ("\n" + decodedSignature + "\n\n" + d.debug + "\n\n").getBytes("ASCII")
          out.write(w)
        } finally {
          out.close()
        }
      }
    }

  }
}
