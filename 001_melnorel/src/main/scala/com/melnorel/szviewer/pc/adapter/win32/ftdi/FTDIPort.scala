/*
 * Wraps an open FTDI device handle and drives the D2XX serial calls on it: line setup, break, DTR
 * and RTS, reads and writes. Most setters raise sys.error with the FTDIError message on a nonzero
 * status. Writes copy the byte array into a native Memory buffer of its exact length and compare
 * the driver's written count with that length. Both init-and-write methods share the one-byte
 * memoryInit buffer.
 */
package com.melnorel.szviewer.pc.adapter.win32.ftdi

import com.melnorel.szviewer.pc.general.Config
import com.sun.jna.Memory
import com.sun.jna.ptr.{ByteByReference, IntByReference}

final class FTDIPort(val handle: Int) {
  /**
   * Unlike the other setters, this returns the raw driver status instead of raising, so the caller
   * must check it.
   */
  def setLatencyQ(latency: Byte): Int = {
    FTD2XX.FT_SetLatencyTimer(handle, latency)
  }

  def setFlowControl(): Unit = {
    val i = FTD2XX.FT_SetFlowControl(handle, 0, 0, 0)
    if (i != 0) {
      sys.error(FTDIError.get(i))
    }
  }

  def setBaud(baud: Int): Unit = {
    val i = FTD2XX.FT_SetBaudRate(handle, baud)
    if (i != 0) {
      sys.error(FTDIError.get(i))
    }
  }

  def setParams(wordBits: WordBits, parity: Parity, stopBits: StopBits): Unit = {
    // The driver takes stop bits before parity, the reverse of this method's parameter order.
    val i = FTD2XX.FT_SetDataCharacteristics(handle, wordBits.bits, stopBits.bits, parity.value)
    if (i != 0) {
      sys.error(FTDIError.get(i))
    }
  }

  def setTimeouts(readTimeout: Int, writeTimeout: Int): Unit = {
    val i = FTD2XX.FT_SetTimeouts(handle, readTimeout, writeTimeout)
    if (i != 0) {
      sys.error(FTDIError.get(i))
    }
  }

  def purge(purge: Purge): Unit = {
    val i = FTD2XX.FT_Purge(handle, purge.mask)
    if (i != 0) {
      sys.error(FTDIError.get(i))
    }
  }

  @inline def bytesInRxQueue(): Int = {
    val rx = new IntByReference()
    val tx = new IntByReference()
    val status = new IntByReference()
    // FT_GetStatus fills receive, transmit and event counters in one call; only the receive count
    // is returned here.
    FTDI.verifyStatus(FTD2XX.FT_GetStatus(handle, rx, tx, status))
    rx.getValue
  }

  @inline def bytesInRQueueQ(): Int = {
    val rx = new IntByReference()
    // Gets the same receive count through FT_GetQueueStatus, which fills only that one counter.
    FTDI.verifyStatus(FTD2XX.FT_GetQueueStatus(handle, rx))
    rx.getValue
  }

  @inline def bytesInTxQueue(): Int = {
    val rx = new IntByReference()
    val tx = new IntByReference()
    val status = new IntByReference()
    FTDI.verifyStatus(FTD2XX.FT_GetStatus(handle, rx, tx, status))
    tx.getValue
  }

  def breakOff(): Unit = {
    val i = FTD2XX.FT_SetBreakOff(handle)
    if (i != 0) {
      sys.error(FTDIError.get(i))
    }
  }

  def breakOn(): Unit = {
    val i = FTD2XX.FT_SetBreakOn(handle)
    if (i != 0) {
      sys.error(FTDIError.get(i))
    }
  }

  def setDtr(dtr: Boolean): Unit = {
    if (dtr) {
      val i = FTD2XX.FT_SetDtr(handle)
      if (i != 0) {
        sys.error(FTDIError.get(i))
      }
    } else {
      val i = FTD2XX.FT_ClrDtr(handle)
      if (i != 0) {
        sys.error(FTDIError.get(i))
      }
    }
  }

  def setRts(rts: Boolean): Unit = {
    if (rts) {
      val i = FTD2XX.FT_SetRts(handle)
      if (i != 0) {
        sys.error(FTDIError.get(i))
      }
    } else {
      val i = FTD2XX.FT_ClrRts(handle)
      if (i != 0) {
        sys.error(FTDIError.get(i))
      }
    }
  }

  /**
   * The buffer is filled before break is raised so the copy does not stretch the timing; only the
   * written count is checked, not the call statuses.
   */
  def breakAndWrite(breakDelay: Int, sleepDelay: Int, data: Array[Byte]): Unit = {
    val length = data.length
    val memory = new Memory(length)
    memory.write(0, data, 0, length)
    val wrote = new IntByReference()
    FTD2XX.FT_SetBreakOn(handle)
    Thread.sleep(breakDelay)
    FTD2XX.FT_SetBreakOff(handle)
    // Sleeps one millisecond less than sleepDelay, so sleepDelay must be at least 1; Thread.sleep
    // throws IllegalArgumentException on a negative value.
    Thread.sleep(sleepDelay - 1)
    FTD2XX.FT_Write(handle, memory, length, wrote)
    if (length != wrote.getValue) {
      sys.error("Write error")
    }
  }

  // Single init byte sent at 200 baud before the body
  val memoryInit: Memory = {
    val r = new Memory(1)
    r.setByte(0, 0xF0.toByte)
    r
  }

  /**
   * Sends the init byte at 200 baud, waits delay milliseconds, then switches to baud and sends the
   * body; wrote is reused, so the check sees only the body's count.
   */
  def initAndWrite(delay: Int, baud: Int, data: Array[Byte]): Unit = {
    val length = data.length
    val memoryBody = new Memory(length)
    memoryBody.write(0, data, 0, length)
    val wrote = new IntByReference()
    FTD2XX.FT_SetBaudRate(handle, 200)
    FTD2XX.FT_Write(handle, memoryInit, 1, wrote)
    Thread.sleep(delay)
    FTD2XX.FT_SetBaudRate(handle, baud)
    FTD2XX.FT_Write(handle, memoryBody, length, wrote)
    if (length != wrote.getValue) {
      sys.error("Write error")
    }
  }

  /**
   * Like initAndWrite, but it waits for the first received byte or Config.KLine.WAIT_RX_MAX_TIME
   * milliseconds, whichever comes first.
   */
  def initQueueAndWrite(baud: Int, data: Array[Byte]): Unit = {
    val length = data.length
    val memoryBody = new Memory(length)
    memoryBody.write(0, data, 0, length)
    val wrote = new IntByReference(0)
    val rx = new IntByReference(0)
    val t = System.currentTimeMillis()
    val maxTime = Config.KLine.WAIT_RX_MAX_TIME
    FTD2XX.FT_SetBaudRate(handle, 200)
    FTD2XX.FT_Write(handle, memoryInit, 1, wrote)
    // Wait until something arrives in the receive queue or the time runs out
    while (rx.getValue == 0 && System.currentTimeMillis() - t < maxTime) {
      // Polls without sleeping; rx starts at 0, so a positive maxTime gives at least one poll,
      // while a maxTime of 0 skips the wait.
      FTD2XX.FT_GetQueueStatus(handle, rx)
    }
    // Continues at the target baud whether data arrived or time ran out; received bytes stay
    // queued.
    FTD2XX.FT_SetBaudRate(handle, baud)
    FTD2XX.FT_Write(handle, memoryBody, length, wrote)
    if (length != wrote.getValue) {
      sys.error("Write error")
    }
  }

  def write(data: Array[Byte]): Unit = {
    val length = data.length
    val memory = new Memory(length)
    memory.write(0, data, 0, length)
    val wrote = new IntByReference()
    val i = FTD2XX.FT_Write(handle, memory, length, wrote)
    if (i != 0) {
      sys.error(FTDIError.get(i))
    }
    if (length != wrote.getValue) {
      sys.error("Write error")
    }
  }

  /**
   * Writes one byte per FT_Write call through a single reused ByteByReference, pausing 2 ms before
   * each byte after the first: 4 bytes give 3 pauses, at least 6 ms. An empty array writes
   * nothing.
   */
  def writeByByte(data: Array[Byte]): Unit = {
    val length = data.length
    if (length > 0) {
      val b = new ByteByReference(data(0))
      val wrote = new IntByReference()
      val i = FTD2XX.FT_Write(handle, b, 1, wrote)
      if (i != 0) {
        sys.error(FTDIError.get(i))
      }
      if (wrote.getValue != 1) {
        sys.error("Write error")
      }
      var j = 1
      while (j < length) {
        Thread.sleep(2)
        b.setValue(data(j))
        val i1 = FTD2XX.FT_Write(handle, b, 1, wrote)
        if (i1 != 0) {
          sys.error(FTDIError.get(i1))
        }
        if (wrote.getValue != 1) {
          sys.error("Write error")
        }
        j += 1
      }
    }
  }

  def readByte(): Option[Byte] = {
    val memory = new Memory(1)
    val read = new IntByReference()
    val i = FTD2XX.FT_Read(handle, memory, 1, read)
    if (i != 0) {
      sys.error(FTDIError.get(i))
    }
    // A successful read of zero bytes, as when the read timeout expires, returns None rather than
    // raising.
    if (read.getValue != 1) {
      None
    } else {
      Some(memory.getByte(0))
    }
  }

  def close(): Unit = {
    val i = FTD2XX.FT_Close(handle)
    if (i != 0) {
      sys.error(FTDIError.get(i))
    }
  }

}
