/*
 * Parses a whole pcap capture of USBPcap link type into in-memory packets. The Libpcap constructor
 * reads the global header, takes the byte order from the magic number and rejects any other link
 * type. It then builds Packet records until the buffer has no data left. Each Packet reads its
 * record header and payload, and USBPacket parses that payload as a USB header followed by
 * transfer data.
 */
package com.melnorel.libpcap

import java.io.{BufferedInputStream, File, InputStream}

import com.melnorel.io.{ByteBuffer, ByteOrder, Buffer, ReadBuffer}

import com.melnorel.io.{IntelOrder, NetworkOrder}

object Libpcap {
  val MAGIC_NETWORK_ORDER = 0xa1b2c3d4L
  val MAGIC_INTEL_ORDER = 0xd4c3b2a1L
  val LINKTYPE_USBPCAP = 249

  /**
   * Parsing finishes inside the constructor, so the stream is closed only after every packet is
   * read.
   */
  def load(file:File):Libpcap = {
    val in = new BufferedInputStream(new java.io.FileInputStream(file))
    try {
      new Libpcap(in)
    } finally {
      in.close()
    }
  }
}

final class Libpcap(in:InputStream) {
  val buf = new ReadBuffer(in)
  /**
   * The magic is read in network order, so a little-endian file shows reversed bytes that match
   * MAGIC_INTEL_ORDER, and that order is used for every later field.
   */
  val order:ByteOrder with Product with Serializable = buf.read32u(NetworkOrder) match {
    case Libpcap.MAGIC_NETWORK_ORDER => NetworkOrder
    case Libpcap.MAGIC_INTEL_ORDER => IntelOrder
    case x => sys.error("Unknown magic: " + x.toHexString)
  }
  val version = (buf.read16u(order), buf.read16u(order))
  val tz = buf.read32u(order)
  val accuracy = buf.read32u(order)
  val snapLength = buf.read32u(order)
  val network = buf.read32u(order)
  if (network != Libpcap.LINKTYPE_USBPCAP)
    sys.error("Unsupported network " + network + " (must be " + Libpcap.LINKTYPE_USBPCAP + ')')

  import collection.mutable.ArrayBuffer
  val packets = new ArrayBuffer[Packet]()
  while(buf.hasData) {
    packets += new Packet(buf,order)
  }
}

final class Packet(buf:Buffer,order:ByteOrder) {
  val sec = buf.read32u(order)
  val mcsec = buf.read32u(order)
  /**
   * For example, sec 2 and mcsec 500000 give 2500000 microseconds, then 2500 milliseconds after
   * integer division.
   */
  val time = (sec * 1000000 + mcsec)/1000  //millis
  val len = buf.read32u(order)
  val origLen = buf.read32u(order)
  val pBuf = new ByteBuffer(buf.readBytes(len.toInt))
  val usbPacket:USBPacket = new USBPacket(this,order)
}

final class USBPacket(packet:Packet,order:ByteOrder) {
  val pBuf = packet.pBuf
  val headerLen = pBuf.read16u(order)
  val id0 = pBuf.read32u(order)
  val id1 = pBuf.read32u(order)
  val status = pBuf.read32u(order)
  val function = pBuf.read16u(order)
  val info = pBuf.read8u()
  val bus = pBuf.read16u(order)
  val device = pBuf.read16u(order)
  val endpoint = pBuf.read8u()
  val transfer = pBuf.read8u()
  val dataLen = pBuf.read32u(order)
  // bytes of the header beyond the 27 fixed bytes read above
  val headerRest = headerLen - 27
  if (headerRest < 0) sys.error("Invalid header rest " + headerRest)
  // Skips the extra header bytes so data starts right after the full header; a headerLen of 28
  // skips one byte.
  pBuf.readBytes(headerRest)
  val data = pBuf.readBytes(dataLen.toInt)
}
