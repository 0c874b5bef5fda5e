/*
 * Holds the RSA sizes, cipher name and text markers shared by RawData's encoding and decoding,
 * plus Deflate helpers that shrink the exported bytes before encryption and restore them after
 * decryption.
 */
package com.melnorel.szviewer.pc.data.raw

import java.io.{ByteArrayInputStream, ByteArrayOutputStream}
import java.util.zip.{DeflaterOutputStream, InflaterInputStream}

import com.melnorel.szviewer.pc.util.IOHelper

/**
  * Placeholder for some constants
  */
object Raw {
  // X.509-encoded RSA public key (placeholder bytes)
  final val publicKeyBytes: Array[Byte] = Array[Byte](
    0x00.toByte, 0x00.toByte, 0x00.toByte, 0x00.toByte)

  final val keyBits = 1024
  /**
   * With a 1024-bit key, cipher blocks are 128 bytes, and 11 bytes of each are reserved for
   * padding, so each plaintext chunk is at most 117 bytes.
   */
  final val srcBlockBytes: Int = keyBits / 8 - 11
  final val encodedBlockBytes: Int = keyBits / 8
  final val cipherName: String = "RSA"
  final val startEncoded: String = "===Data0==="
  final val endEncoded: String = "---Data0---"

  def compress(data: Array[Byte]): Array[Byte] = {
    val compact = new ByteArrayOutputStream()
    val out = new DeflaterOutputStream(compact)
    out.write(data)
    // Closing finishes the deflate stream so the trailing compressed data reaches the byte buffer
    // before it is read.
    out.close()
    compact.toByteArray
  }

  def decompress(data: Array[Byte]): Array[Byte] = {
    val in = new InflaterInputStream(new ByteArrayInputStream(data))
    IOHelper.loadAllBytes(in)
  }
}
