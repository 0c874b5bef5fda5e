/*
 * Checks that Str.fromAsciiPrintable inverts Str.toAscii for printable strings, and how it renders
 * other bytes. The expected strings show 00 becoming a space, and control bytes or bytes at 0x80
 * and above becoming '?'.
 */
package com.melnorel.szviewer.common.test

import com.melnorel.szviewer.common.util.{Bytes, Str}
import com.melnorel.szviewer.common.test.Tester._

object StrTest {

  def testAscii(): Unit = {
    def test(v: String): Unit = {
      val bs = Str.toAscii(v)
      verify(v, Str.fromAsciiPrintable(bs))
    }

    test("")
    test("Hello, world")
    test(" 1 ")
    test("123")

    val bs = Bytes.parse("59 52 36 30 36 4D 30 31 01 08 0F 00")
    verify("YR606M01??? ", Str.fromAsciiPrintable(bs))

    val bs1 = Bytes.parse("98 A6 85 60 5B 5B 80 41 60 4B 7D 88 7A 39 28 63 80 41 60 10 54 00 FF 01 22")
    verify("???`[[?A`K}?z9(c?A`?T ??\"", Str.fromAsciiPrintable(bs1))
    println("ASCII OK")
  }

  def test(): Unit = {
    testAscii()
  }
}
