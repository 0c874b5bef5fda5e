/*
 * Checks ISO 15765 segmentation of a ReadIDAnswer. It verifies the body's parameter bytes, splits
 * mode plus parameters into CAN frames on the engine answer address with TP.generate, then
 * compares each frame's address and data with a fixed expectation.
 */
package com.melnorel.szviewer.common.test

import com.melnorel.szviewer.common.iso15765.{TP, CANMessage}
import com.melnorel.szviewer.common.address.can.EngineCANAddress
import com.melnorel.szviewer.common.sdlmod.body.impl.ReadIDAnswer
import com.melnorel.szviewer.common.util.Bytes

object TPTest {
  import Tester.verify

  def testTP(): Unit = {
    val body = ReadIDAnswer(0x8A.toByte, Bytes.parse("33 33 39 32 30 2D 37 36 4A 41 2A 00 00 "))
    verify("8A 33 33 39 32 30 2D 37 36 4A 41 2A 00 00", Bytes.bytes(body.params))
    val addr = EngineCANAddress.answerAddressCode
    val tps = TP.generate(addr, body.modeWithParams)
    tps.foreach(t=>verify(addr,t.msg.addressCode))

    // The payload is 15 bytes (0x0F): mode 5A plus 14 parameter bytes. Frame 10 carries 6 of them,
    // frame 21 the next 7, and frame 22 the last 2, then zero padding to eight bytes.
    verify(
      "10 0F 5A 8A 33 33 39 32|21 30 2D 37 36 4A 41 2A|22 00 00 00 00 00 00 00"
      ,
      tps.map(tp=>Bytes.bytes(tp.msg.data)).mkString("|")
    )
    // Long "0F 5A 8A 33 33 39 32 30 2D 37 36 4A 41 2A 00 00 00 00 00 00 00 00 00 00"
    // 10 - first chunk, 0F - length
    // 21 30 2D 37 36 4A 41 2A - first consecutive frame, 21 - index++
    // 22 00 00 00 00 00 00 00 - second consecutive frame, 22 - index++

    val seq = Seq(
      "10 0F 5A 8A 33 33 39 32",
      "21 30 2D 37 36 4A 41 2A",
      "22 00 00 00 00 00 00 00"
    ).map(Bytes.parse).map(v=>TP(CANMessage(addr,v)))

    println("Test TP OK")
  }

  def test(): Unit = {
    testTP()
  }
}
