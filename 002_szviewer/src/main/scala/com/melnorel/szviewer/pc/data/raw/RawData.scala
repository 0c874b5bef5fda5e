/*
 * Keeps an ordered list of RawLine records and turns it into a binary form, then an encrypted hex
 * text block, and back. Export writes a marker byte and then each line's own bytes, ending with a
 * zero byte. Encode compresses that export and encrypts it in RSA blocks with the public key from
 * Raw; encodedText prints it as hex between the start and end markers. Decode reverses these steps
 * with a private key: it finds the markers, parses the hex, decrypts, decompresses and rebuilds
 * the lines.
 */
package com.melnorel.szviewer.pc.data.raw

import java.io.{ByteArrayInputStream, File, FileInputStream}
import java.security.spec.{PKCS8EncodedKeySpec, X509EncodedKeySpec}
import java.security.{KeyFactory, PrivateKey}

import com.melnorel.szviewer.common.util.Bytes
import com.melnorel.szviewer.pc.util.IOHelper
import javax.crypto.Cipher

import scala.collection.mutable.ArrayBuffer

final class RawData {
  val lines: ArrayBuffer[RawLine] = new ArrayBuffer[RawLine]()

  /**
   * Prepends, unlike add, which appends.
   */
  def insert(line: RawLine): Unit = lines.insert(0, line)
  def add(line: RawLine): Unit = lines += line

  def isEmpty: Boolean = lines.isEmpty

  /**
   * Puts a blank line wherever consecutive lines change class, so runs of the same line type are
   * grouped.
   */
  def debug: String = {
    if (lines.nonEmpty) {
      var prevClass: Class[_] = lines.head.getClass
      val sb: StringBuilder = new StringBuilder
      for (line <- lines) {
        if (prevClass != line.getClass) {
          sb.append("\n")
        }
        prevClass = line.getClass
        sb.append(line.debug)
        sb.append("\n")
      }
      sb.toString()
    } else {
      ""
    }
  }

  /**
   * Marker values here must match those in importData, because the reader picks a line parser by
   * this byte; the trailing 0 marks the end.
   */
  def export(): Array[Byte] = {
    val buffer: ArrayBuffer[Byte] = ArrayBuffer[Byte]()
    for (d <- lines) {
      val b: Byte = d match {
        case _: ReadIDLine =>
          1
        case _: ReadLocalLine =>
          2
        case _: ReadDTCLine =>
          3
        case _: ReadDataByCILine =>
          4
        case _: ReadDTCByStatusLine =>
          5
        case _: AddressInfoLine =>
          6
        case _: OBDII01Line =>
          OBDII01Line.marker
        case _: OBDII09Line =>
          OBDII09Line.marker
      }
      buffer += b
      buffer ++= d.export()
    }
    buffer += 0
    buffer.toArray
  }

  def encode(): Array[Byte] = {
    val spec = new X509EncodedKeySpec(Raw.publicKeyBytes)
    val kf = KeyFactory.getInstance(Raw.cipherName)
    val publicKey = kf.generatePublic(spec)

    val c = Cipher.getInstance(Raw.cipherName)
    c.init(Cipher.ENCRYPT_MODE,publicKey)
    val src = Raw.compress(export())
    val buffer = new ArrayBuffer[Byte]()
    // Each chunk is encrypted on its own; 250 compressed bytes become chunks of 117, 117 and 16,
    // giving 3 × 128 = 384 encrypted bytes.
    src.grouped(Raw.srcBlockBytes).foreach{
      arr =>
        buffer ++= c.doFinal(arr)
    }
    buffer.toArray
  }

  def encodedText(): String = {
    val sb: StringBuilder = new StringBuilder
    sb.append(Raw.startEncoded).append("\n")
    // Writes 32 encrypted bytes per text line, formatted by Bytes.bytes.
    encode().grouped(32).foreach(l => sb.append(Bytes.bytes(l)).append("\n"))
    sb.append(Raw.endEncoded).append("\n")
    sb.toString
  }

}

object RawData {

  def importData(data: Array[Byte]): RawData = {
    val ret = new RawData
    val in: ByteStream = new ByteStream(new ByteArrayInputStream(data))
    // Reads a marker and one line per call, recursing until the zero marker; missing the
    // terminator makes ByteStream raise an error.
    def loop(): Unit = {
      val marker = in.nextByte()
      if (marker != 0) {
          val line = marker match {
            case 1 =>
              ReadIDLine.importData(in)
            case 2 =>
              ReadLocalLine.importData(in)
            case 3 =>
              ReadDTCLine.importData(in)
            case 4 =>
              ReadDataByCILine.importData(in)
            case 5 =>
              ReadDTCByStatusLine.importData(in)
            case 6 =>
              AddressInfoLine.importData(in)
            case OBDII01Line.marker =>
              OBDII01Line.importData(in)
            case OBDII09Line.marker =>
              OBDII09Line.importData(in)
          }
          ret.add(line)
          loop()
        }
    }
    loop()
    ret
  }

  def readKey(keyFile: File):PrivateKey = {
    val in = new FileInputStream(keyFile)
    val bs = try IOHelper.loadAllBytes(in, keyFile.length) finally in.close()
    val spec =  new PKCS8EncodedKeySpec(bs)
    val kf = KeyFactory.getInstance(Raw.cipherName)
    kf.generatePrivate(spec)
  }

  def decode(privateKey: PrivateKey, str: String): Option[RawData] = {
    val start = str.indexOf(Raw.startEncoded)
    val end = str.indexOf(Raw.endEncoded)
    // Returns None if either marker is absent, if the end marker does not follow the start, or if
    // the hex text fails to parse.
    if (start != -1 && end > start) {
      val text = str.substring(start + Raw.startEncoded.length, end)
      val removedLines = text.filter(ch => ch != '\n' && ch != '\r')
      val bytesOpt = Bytes.parseHexPairs(removedLines)
      bytesOpt.map {
        bs =>
          val c1 = Cipher.getInstance(Raw.cipherName)
          c1.init(Cipher.DECRYPT_MODE, privateKey)
          val buffer1 = new ArrayBuffer[Byte]()
          // Decrypts 128-byte chunks separately, matching the block size that encode produces.
          bs.grouped(Raw.encodedBlockBytes).foreach {
            arr =>
              buffer1 ++= c1.doFinal(arr)
          }
          val b1 = Raw.decompress(buffer1.toArray)
          RawData.importData(b1)
      }
    } else {
      None
    }
  }

}
