package com.melnorel.szviewer.stub

import java.io.{ByteArrayOutputStream, IOException}
import java.net.{InetAddress, ServerSocket, Socket}

import com.melnorel.szviewer.common.CommonConfig
import com.melnorel.szviewer.common.elm327.emu.Emulator
import com.melnorel.szviewer.common.sdlmod.dtc.code.DTCCode
import com.melnorel.szviewer.common.util.Bytes

import scala.collection.mutable

/**
 * Stand-in for an ELM327 Wi-Fi adapter plugged into a car (no adapter or car here): a TCP server
 * on 127.0.0.1 at CommonConfig.ELM327.port (setting szviewer.elm327.port, 35000) or the first
 * argument. One client at a time; each client gets a new project Emulator (the K-line demo
 * modules) and a new OBD-II engine module on 11-bit CAN (requests to 0x7DF/0x7E0, answers from
 * 0x7E8) that answers SAE J1979 services 01, 03, 04, 06, 07, 09, 0A (and tester present) from the
 * small table in OBDIIEngine, printed as an ELM327 prints ISO-TP frames (ATCAF1, headers and spaces
 * off). Every other line goes to the Emulator.
 */
object EmulatorServer {
  def main(args: Array[String]): Unit = {
    val port = args.headOption.map(_.toInt).getOrElse(CommonConfig.ELM327.port)
    val server = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"))
    println(s"ELM327 stand-in on 127.0.0.1:$port")
    while (true) {
      val client = server.accept()
      println("Client " + client.getRemoteSocketAddress)
      try serve(client)
      catch {
        case e: IOException => println("Client error: " + e)
      } finally client.close()
    }
  }

  def serve(client: Socket): Unit = {
    val in = client.getInputStream
    val out = client.getOutputStream
    val adapter = new OBDIIAdapter(new Emulator)
    val buf = new Array[Byte](256)
    var n = in.read(buf)
    while (n >= 0) {
      out.write(adapter.write(buf.take(n)))
      out.flush()
      n = in.read(buf)
    }
  }
}

/**
 * Splits the input into command lines: requests on the OBD-II CAN headers go to the engine
 * module, all other lines to the emulator. Returns the answers in order.
 */
final class OBDIIAdapter(emulator: Emulator) {
  val engine = new OBDIIEngine
  private val line = new StringBuilder
  private var can11Bit = false
  private var header = ""

  def write(bytes: Array[Byte]): Array[Byte] = {
    val out = new ByteArrayOutputStream
    for (b <- bytes) {
      if (b == '\r') {
        command(line.toString, out)
        line.clear()
      } else line.append(b.toChar)
    }
    out.toByteArray
  }

  private def command(text: String, out: ByteArrayOutputStream): Unit = {
    val cmd = text.filter(!_.isSpaceChar).toLowerCase
    if (cmd == "atz" || cmd == "atd") {
      can11Bit = false
      header = ""
    } else if (cmd.startsWith("attp") || cmd.startsWith("atsp")) {
      // 6 and 8: ISO 15765-4 with 11-bit ids
      can11Bit = cmd.endsWith("6") || cmd.endsWith("8")
    } else if (cmd.startsWith("atsh") && cmd.length == 7) {
      header = cmd.substring(4)
    }
    // the request may carry the expected frame count after a space, "0100 1"
    val request = text.trim.split(' ').headOption.flatMap(h => if (h.length % 2 == 0) Bytes.parseHexPairs(h) else None)
    request match {
      case Some(req) if req.nonEmpty && can11Bit && (header == "7df" || header == "7e0") =>
        val answer = engine.answer(req).fold("NO DATA")(OBDIIAdapter.isoTP)
        out.write((answer + "\r>").getBytes("ASCII"))
      case _ =>
        emulator.write((text + "\r").getBytes("ASCII"))
        Iterator.continually(emulator.read()).takeWhile(_.isDefined).foreach(b => out.write(b.get))
    }
  }
}

object OBDIIAdapter {
  /**
   * One line for a single frame; longer answers as the byte count in hex and numbered frames of
   * 6, then 7 bytes, the last one padded.
   */
  def isoTP(data: Array[Byte]): String = {
    if (data.length <= 7) Bytes.bytes(data, "")
    else {
      val frames = data.take(6) +: data.drop(6).grouped(7).toSeq
      val lines = frames.zipWithIndex.map { case (f, i) =>
        val padded = if (i > 0) f.padTo(7, 0.toByte) else f
        f"${i % 16}%X:" + Bytes.bytes(padded, "")
      }
      (f"${data.length}%03X" +: lines).mkString("\r")
    }
  }
}

/**
 * One OBD-II engine module: its PIDs, monitors, vehicle information and DTCs.
 */
final class OBDIIEngine {
  val rnd = new scala.util.Random

  val currentData: Map[Int, () => Array[Byte]] = Map(
    0x01 -> (() => Array((if (stored.nonEmpty) 0x80 | stored.size else 0).toByte, 0x07, 0x65, 0x00)),
    0x04 -> (() => Array(0x40.toByte)),
    0x05 -> (() => Array(0x7B.toByte)),
    0x0C -> (() => { val rpm4 = 3200 + rnd.nextInt(81) - 40; Array((rpm4 >> 8).toByte, rpm4.toByte) }),
    0x0D -> (() => Array(0.toByte)),
    0x11 -> (() => Array(0x20.toByte))
  )

  val monitors: Map[Int, Array[Byte]] = Map(
    // O2 sensor bank 1 sensor 1: test 01, unit 0A, value 400, limits 0..1000
    0x01 -> Array(0x01, 0x0A, 0x01, 0x90, 0x00, 0x00, 0x03, 0xE8).map(_.toByte)
  )

  val infos: Map[Int, Array[Byte]] = Map(
    0x02 -> (1.toByte +: "TSTOBD2STUB000001".getBytes("ASCII")),
    0x04 -> (1.toByte +: "STUBCAL000000001".getBytes("ASCII")),
    0x0A -> (1.toByte +: "ECM-EngineControl".padTo(20, '\u0000').getBytes("ASCII"))
  )

  val stored: mutable.Buffer[String] = mutable.Buffer("P0133")
  val pending: mutable.Buffer[String] = mutable.Buffer("P0171")
  val permanent: mutable.Buffer[String] = mutable.Buffer("P0133")

  /**
   * Bit mask of the supported ids in base+1 .. base+0x20, as PIDs 00, 20, ... give it.
   */
  def supported(ids: Set[Int], base: Int): Array[Byte] = {
    val mask = ids.filter(i => i > base && i <= base + 0x20).foldLeft(0L)((m, i) => m | (1L << (0x20 - (i - base))))
    Array((mask >> 24).toByte, (mask >> 16).toByte, (mask >> 8).toByte, mask.toByte)
  }

  /**
   * Each requested id that is supported adds its id and data; None when none is.
   */
  def many(ids: Set[Int], data: Int => Array[Byte], request: Array[Byte]): Option[Array[Byte]] = {
    val all = ids + 0x00
    val parts = request.tail.map(_ & 0xff).toSeq.collect {
      case id if id % 0x20 == 0 && (id == 0 || ids.contains(id)) => id.toByte +: supported(all, id)
      case id if ids.contains(id) => id.toByte +: data(id)
    }
    if (parts.isEmpty) None else Some((request.head + 0x40).toByte +: parts.flatten.toArray)
  }

  def codes(mode: Int, dtcs: Seq[String]): Array[Byte] =
    Array((mode + 0x40).toByte, dtcs.size.toByte) ++ dtcs.flatMap { c => val (b0, b1) = DTCCode.fromString(c); Seq(b0, b1) }

  def answer(request: Array[Byte]): Option[Array[Byte]] = request.head & 0xff match {
    case 0x01 => many(currentData.keySet, currentData(_)(), request)
    case 0x03 => Some(codes(0x03, stored))
    case 0x04 =>
      stored.clear()
      pending.clear()
      Some(Array(0x44.toByte))
    case 0x06 => many(monitors.keySet, monitors, request)
    case 0x07 => Some(codes(0x07, pending))
    case 0x09 => many(infos.keySet, infos, request)
    case 0x0A => Some(codes(0x0A, permanent))
    case 0x3E => Some(Array(0x7E.toByte))
    case mode => Some(Array(0x7F.toByte, mode.toByte, 0x11.toByte))
  }
}
