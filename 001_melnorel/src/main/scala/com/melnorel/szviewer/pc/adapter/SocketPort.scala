/*
 * Implements the byte link over TCP. create resolves the host, connects within the configured host
 * timeout, applies the default read timeout through a Timeout that sets the socket timeout, and
 * wraps the socket's streams. Each read first pushes its own timeout, so the socket is only
 * reconfigured when the value changes.
 */
package com.melnorel.szviewer.pc.adapter

import java.io.{InputStream, OutputStream}
import java.net._

import com.melnorel.szviewer.common.CommonConfig
import com.melnorel.szviewer.pc.general.{Config, Msgs}

final class SocketPort(override val portId: String, socket: Socket, in: InputStream, out: OutputStream, readTimeout: Timeout) extends Port {
  override def read(timeout: Int): Option[Byte] = {
    readTimeout.set(timeout)
    try {
      // End of stream (-1) and a socket timeout both yield None, so callers cannot tell a closed
      // link from a silent one.
      in.read() match {
        case -1 => None
        case   x => Some(x.toByte)
      }
    } catch {
      case e: SocketTimeoutException =>
        None
    }
  }

  override def write(bytes: Array[Byte]): Unit = out.write(bytes)

  override def close(): Unit = socket.close()
}

object SocketPort {
  def create(host: String, port: Int): SocketPort = {
    val addr = new InetSocketAddress(InetAddress.getByName(host), port)
    val socket = new Socket
    try {
      socket.connect(addr, CommonConfig.ELM327.hostTimeoutMs)
    } catch {
      case e: java.net.SocketTimeoutException =>
        // Only a connect timeout is turned into this unreachable-host error; other connect
        // failures propagate unchanged.
        sys.error(Msgs.v.linkUnreachableHost(host))
    }
    try {
      val readTimeout = new Timeout {
        override def refresh(ms: Int): Unit = {
          socket.setSoTimeout(ms)
        }
      }
      readTimeout.set(Config.SerialPort.defaultReadTimeoutMs)
      val in =  socket.getInputStream
      val out = socket.getOutputStream
      val portId = host + ":" + port
      new SocketPort(portId, socket, in, out, readTimeout)
    } catch {
      // Any failure after connecting closes the socket before rethrowing.
      case x: Throwable =>
        socket.close()
        throw x
    }
  }
}
