/*
 * Opens a PassThru device through the library named in its DeviceInfo as soon as it is
 * constructed, and keeps the device id that readVersion and openConnection need. close releases
 * that id at most once, guarded by the closed flag, and finalize calls close as a fallback.
 */
package com.melnorel.szviewer.pc.adapter.win32.passthru

import com.melnorel.szviewer.common.util.{Done, Result}
import com.melnorel.szviewer.pc.adapter.win32.passthru.API.DeviceId
import com.sun.jna.ptr.IntByReference
import com.sun.jna.Memory

class Device(info: DeviceInfo) {
  val api = API.instance(info.dllName)

  val device: DeviceId = {
    val ref = new IntByReference()
    Errors.verifyResult(api, api.PassThruOpen(null, ref))
    ref.getValue
  }
  var closed = false

  def readVersion: Result[(String, String, String)] = Result.onThrowable {
    val memSize = 80
    val firmware = new Memory(memSize)
    val dllVersion = new Memory(memSize)
    val apiVersion = new Memory(memSize)

    // Reads a zero-terminated ASCII string from the buffer
    def ascii(m: Memory, memSize: Int): String = {
      // Everything from the first zero byte onwards is dropped. A buffer with no zero keeps all 80
      // bytes.
      val bytes = m.getByteArray(0, memSize).takeWhile(_ != 0)
      new String(bytes, "ASCII").trim
    }

    // Errors.result checks the status code before the three decoded strings are wrapped in Done.
    Errors.result(api, api.PassThruReadVersion(device, firmware, dllVersion, apiVersion)) {
      Done((ascii(firmware, memSize), ascii(dllVersion, memSize), ascii(apiVersion, memSize)))
    }
  }

  def openConnection(protocol: Protocol, baud: Int, flag: ConnectFlag): Connection = {
    import protocol._
    // import protocol._ brings the protocol's id into scope for the connect call. The channel id
    // written here is bound into the returned Connection.
    val ch = new IntByReference()
    Errors.verifyResult(api, api.PassThruConnect(device, id, flag.code, baud, ch))
    new Connection(this, ch.getValue, protocol)
  }

  def close(): Unit = {
    if (!closed) {
      closed = true
      api.PassThruClose(device)
    }
  }

  override def finalize(): Unit = {
    close()
  }
}
