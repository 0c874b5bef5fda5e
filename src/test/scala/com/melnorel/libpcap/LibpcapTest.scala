/*
 * Writes small pcap files of USB packets in both byte orders. It checks the detected order, the
 * record count and times, and which transfers Data keeps. It also checks the empty cases and that
 * a file with a different link type is refused.
 */
package com.melnorel.libpcap

import java.io.{ByteArrayOutputStream, File}
import java.nio.file.Files

import com.melnorel.libpcap.usblog.{Data, InData, OutData}
import org.junit.Assert._
import org.junit.Test

/**
 * USB capture reader on small pcap files made here, in both byte orders.
 */
final class LibpcapTest {

  /** A pcap file of link type 249 with the given USB packets: (time ms, function, endpoint, transfer, data). */
  private def pcap(intel: Boolean, packets: Seq[(Long, Int, Int, Int, Array[Byte])]): File = {
    val out = new ByteArrayOutputStream()
    def n(v: Long, size: Int): Unit = {
      // n writes the low size bytes of v least significant first, and reverses them for network
      // order.
      val bytes = (0 until size).map(i => (v >> (8 * i)).toByte)
      out.write((if (intel) bytes else bytes.reverse).toArray)
    }
    // The global header: magic, version 2.4, zone and accuracy 0, snapshot length 65535, and link
    // type 249.
    n(0xa1b2c3d4L, 4); n(2, 2); n(4, 2); n(0, 4); n(0, 4); n(65535, 4); n(249, 4)
    for ((ms, function, endpoint, transfer, data) <- packets) {
      val headerLen = 28 // one header byte beyond the 27 the reader knows
      // The record header: seconds, microseconds (ms % 1000 × 1000), and captured and original
      // length.
      n(ms / 1000, 4); n(ms % 1000 * 1000, 4); n(headerLen + data.length, 4); n(headerLen + data.length, 4)
      n(headerLen, 2); n(1, 4); n(2, 4); n(0, 4); n(function, 2); n(0, 1); n(1, 2); n(5, 2)
      n(endpoint, 1); n(transfer, 1); n(data.length, 4); n(0x77, 1)
      out.write(data)
    }
    val f = File.createTempFile("usb", ".pcap")
    f.deleteOnExit()
    Files.write(f.toPath, out.toByteArray)
    f
  }

  private def b(xs: Int*): Array[Byte] = xs.map(_.toByte).toArray

  @Test def readsBulkTransfersInBothByteOrders(): Unit = {
    val packets = Seq(
      (5000L, 9, 0x02, 3, "ATZ\r".getBytes("ASCII")),
      (5010L, 9, 0x81, 3, b(0x01, 0x60) ++ "EL".getBytes("ASCII")),
      (5020L, 8, 0x80, 2, b(0x80, 0x06)), // control transfer: left out
      (5030L, 9, 0x81, 3, b(0x01, 0x60)), // status only: left out
      (5040L, 9, 0x81, 3, b(0x01, 0x60) ++ "M>".getBytes("ASCII")),
      (5125L, 9, 0x02, 3, "0100\r".getBytes("ASCII"))
    )
    for (intel <- Seq(true, false)) {
      val p = Libpcap.load(pcap(intel, packets))
      assertEquals(if (intel) com.melnorel.io.IntelOrder else com.melnorel.io.NetworkOrder, p.order)
      // Every record is read, including the ones Data later drops.
      assertEquals(6, p.packets.size)
      assertEquals(5010L, p.packets(1).time)
      val data = Data.compact(Data.create(p.packets))
      // Both IN payloads lose their two status bytes and are merged into one entry, "ELM>" (45 4C
      // 4D 3E). The control transfer and the status-only record are dropped.
      assertEquals(Seq("1 000 OUT  41 54 5A 0D", "2 010  IN  45 4C 4D 3E", "6 125 OUT  30 31 30 30 0D"), data.map(_.toString))
      assertTrue(data(0).isInstanceOf[OutData] && data(1).isInstanceOf[InData])
    }
  }

  @Test def capturesWithoutPayloadGiveNoData(): Unit = {
    assertEquals(Nil, Data.create(Libpcap.load(pcap(intel = true, Nil)).packets).toList)
    assertEquals(Nil, Data.create(Libpcap.load(pcap(intel = true, Seq((5000L, 9, 0x81, 3, b())))).packets).toList)
  }

  @Test(expected = classOf[RuntimeException])
  def rejectsOtherLinkTypes(): Unit = {
    val f = pcap(intel = true, Nil)
    val bytes = Files.readAllBytes(f.toPath)
    // Offset 20 is the first link-type byte. In Intel order that is the low byte, so 249 becomes
    // 1.
    bytes(20) = 1 // Ethernet
    Files.write(f.toPath, bytes)
    Libpcap.load(f)
  }
}
