/*
 * Exercises the ELM327 hex handling: Bytes.parseHexPairs, ELMParser.hexAnswer on '~'-separated
 * reply lines, ELMParser.parseKW, and ELMReader.readAnswer fed from an in-memory stream. Each
 * check compares an actual string with an expected one through Tester.verify. Failed parses are
 * rendered as "-", so success and failure are compared as plain strings. testBody only prints Body
 * renderings and checks nothing. test() runs the groups in turn, and each group prints its OK line
 * after its last check.
 */
package com.melnorel.szviewer.common.test

import java.io.ByteArrayInputStream

import com.melnorel.szviewer.common.elm327.answer.{ELMReader, HexAnswer, ELMParser}
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.test.Tester._
import com.melnorel.szviewer.common.util.Bytes

object ELMTest {
  def testParsePairs(): Unit = {
    // Renders parsed bytes space-separated, and a None from parseHexPairs becomes "-".
    def conv(str: String) = Bytes.parseHexPairs(str).map(Bytes.bytes(_, " ")).getOrElse("-")

    // The cases show that spaces and letter case are ignored, even a space inside a pair ("A 9"
    // gives A9 in the long case). An odd digit count or any non-hex character fails the whole
    // string, while empty input gives an empty result.
    verify("", conv(""))
    verify("-", conv("!"))
    verify("01 F0 40 70", conv("01f04070"))
    verify("01 F0 40 70", conv("01 F0 40 70"))
    verify("-", conv("01v!"))
    verify("A1 F0 A9 7F A1 F0 A9 7F A1 F0 A9 7F A1 F0 A9 7F A1 F0 A9 7F A1 F0 A9 7F A1 F0 A9 7F A1 F0 A9 7F A1 F0 A9 7F A1 F0 A9 7F A1 F0 A9 7F A1 F0 A9 7F A1 F0 A9 7F A1 F0 A9 7F A1 F0 A9 7F A1 F0 A9 7F A1 F0 A9 7F A1 F0 A9 7F A1 F0 A9 7F", conv("a1 f0A 9 7F a1 f0A 9 7Fa1 f0A 9 7Fa1 f0A 9 7Fa1 f0A 9 7Fa1 f0A 9 7Fa1 f0A 9 7Fa1 f0A 9 7Fa1 f0A 9 7Fa1 f0A 9 7Fa1 f0A 9 7Fa1 f0A 9 7Fa1 f0A 9 7Fa1 f0A 9 7Fa1 f0A 9 7Fa1 f0A 9 7Fa1 f0A 9 7Fa1 f0A 9 7Fa1 f0A 9 7F"))
    verify("-", conv("01 f0 40 7"))
    verify("-", conv("01 fz 40 7"))
    println("parseHexPairs OK")
  }

  def testELMHexAnswer(): Unit = {
    def checkHexAnswer(expected: String, r: String) = {
      // Each '~' piece is one reply line. The bytes of one data array are shown space-separated,
      // and separate data arrays are joined by "|".
      verify(expected,ELMParser.hexAnswer(r.split('~')).map(_.data.map(Bytes.bytes(_)).mkString("|")).getOrElse("-"))
    }
    // The expected output matches a leading hex byte count: "012" keeps 18 of the 20 frame bytes
    // and "010" keeps 16, so trailing padding is dropped and the "n:" frame prefixes are stripped.
    checkHexAnswer(
      "5A 8E 33 33 39 38 30 2D 36 31 4C 31 00 00 00 00 00 00"
      ,"012~0: 5a 8E 33 33 39 38~1: 30 2D 36 31 4C 31 00~2: 00 00 00 00 00 00 00")
    checkHexAnswer(
      "5A 8E 33 33 39 38 30 2D 36 31 4C 31 00 00 00 00"
      ,"010~0: 5a 8E 33 33 39 38~1: 30 2D 36 31 4C 31 00~2: 00 00 00 00 00 00 00")
    checkHexAnswer(
      "5A 8E 33 38 38 38 30 2D 36 31 4C 30 00 00 00 00 00 00"
      ,"012~0: 5A 8E 33 38 38 38~1: 30 2D 36 31 4C 30 00~2: 00 00 00 00 00 00 00")
    checkHexAnswer(
      "61 00 FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF 02 FF 7F 7D FF FF 7C FF 08 00 FF FF 94 FF FF FF FF FF FF 49 0E 58 73 FF FF 00 29 7C 54 61 00 FF 00 FF FF FF FF FF FF FF FF FF FF 48 2B FF FF FF FF 00 FF FF FF FF FF FF FF FF FF FF 98 FF FF FF FF FF FF 7F F0 FF FF FF FF 7D 58 7D 34 FF FF FF FF FF 38 5D FF 38 FF 7E 6C FF FF 09 FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF 00 00 01 FF FF FF FF FF 00 09 FF FF 02 02 01 FF FF FF FF FF"
      ,"092~0: 61 00 FF FF FF FF~1: FF FF FF FF FF FF FF~2: FF FF FF FF 02 FF 7F~3: 7D FF FF 7C FF 08 00~4: FF FF 94 FF FF FF FF~5: FF FF 49 0E 58 73 FF~6: FF 00 29 7C 54 61 00~7: FF 00 FF FF FF FF FF~8: FF FF FF FF FF 48 2B~9: FF FF FF FF 00 FF FF~A: FF FF FF FF FF FF FF~B: FF 98 FF FF FF FF FF~C: FF 7F F0 FF FF FF FF~D: 7D 58 7D 34 FF FF FF~E: FF FF 38 5D FF 38 FF~F: 7E 6C FF FF 09 FF FF~0: FF FF FF FF FF FF FF~1: FF FF FF FF FF FF FF~2: FF 00 00 01 FF FF FF~3: FF FF 00 09 FF FF 02~4: 02 01 FF FF FF FF FF")

    checkHexAnswer("5A 8B 45 43 4D 2D 30 36 31 4C 30 2D 30","00D~0:5A8B45434D2D~1:3036314C302D30")
    // These are the same frames as the previous case, but a count of 0x1D (29) exceeds the 13
    // bytes present, so parsing fails.
    checkHexAnswer("-","01D~0:5A8B45434D2D~1:3036314C302D30")
    // Without a count header, trailing empty pieces add nothing, while two non-empty pieces give
    // two data arrays.
    checkHexAnswer("00 01 02 03 04 05 06 07 08 FF AA","00 01 02 03 04 05060708ffAA~~")
    checkHexAnswer("00 01 02 03 04 05 06 07 08 FF AA|02 03 04","00 01 02 03 04 05060708ffAA ~ 02 03 04")
    // Non-hex text fails, while empty input succeeds with no data.
    checkHexAnswer("-","zef")
    checkHexAnswer("","")

    // Frame indexes run from 0 to F and then wrap to 0, as in the "092" case.
    checkHexAnswer(
      "61 00 0C 70 00 00 39 07 38 FF FF 00 00 FF FF FF FF FF 00 00 83 FF FF FF FF FF 00 00 00 0D A8 6A 36 36 FF FF FF 00 01 36 00 FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF 00 FF FF 00 FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF 01 00 00 00 03 FF 03 FF 00 01 FF FF FF FF 00 FF"
      ,"082~0:61000C700000~1:390738FFFF0000~2:FFFFFFFFFF0000~3:83FFFFFFFFFF00~4:00000DA86A3636~5:FFFFFF00013600~6:FFFFFFFFFFFFFF~7:FFFFFFFFFFFFFF~8:FFFFFFFFFFFFFF~9:FFFFFFFFFFFFFF~A:FFFFFFFFFFFFFF~B:FF00FFFF00FFFF~C:FFFFFFFFFFFFFF~D:FFFFFFFFFFFFFF~E:FFFFFFFFFFFFFF~F:FFFFFFFFFFFFFF~0:FFFFFF01000000~1:03FF03FF0001FF~2:FFFFFF00FF0000~~")
    println("ELM Hex Answer OK")
  }

  def testBody(): Unit = {
    def checkBody(r: String) = {
      // Each data array of the answer is wrapped in Body, and the string forms are joined by "~".
      // The result is printed for inspection, not verified.
      val b = ELMParser.hexAnswer(r.split('~')).map(_.data.map {
        data =>
          Body(data)
      }.mkString("~")).getOrElse("-")
      Console.println(b)
    }
    // These replies have no count header or frame prefixes, so each gives a single data array.
    checkBody("61080195142000000012040402FFFFFF3000830101FFFFFF2882023B0FFFFFFFFFFF6766FFFFFFFF6A6D04FFFFFF1F2002FFFF4DFFFFFFFFFFFFFFFFFFFF000200FFFFFF02FFFFFF")
    checkBody("5A9133393531302D36354A322A0000000000")
    checkBody("5A9A33393531302D36344A30000000000000")

  }

  def testELMKW(): Unit = {
    def checkKW(e: String, v: String) = {
      // Only the key of the parseKW result is compared. Surrounding spaces are tolerated, but a
      // malformed pair or an empty string gives "-".
      verify(e, ELMParser.parseKW(v).map(_.key.toString).getOrElse("-"))
    }
    checkKW("2031", "1:EF 2:8F ")
    checkKW("2027", "1:6B 2:8F")
    checkKW("2026", " 1:EA 2:8F ")
    checkKW("-", " 1:EA 2:8)")
    checkKW("-", "")
    println("ELM KW OK")
  }

  def testNonAsciiChars(): Unit = {
    val r = Bytes.parse("30 00 31 32 FF FE FC 30 3E")
    val in = new ByteArrayInputStream(r)

    // reads the stream byte by byte, None at its end
    val ans = ELMReader.readAnswer(timeout => {
      val read = in.read()
      if (read == -1) None
      else Some(read.toByte)
    }, "bbbb", None)
    // The two answers are compared through their toString forms.
    verify(HexAnswer(Seq(Array[Byte](0x01,0x20))).toString, ans.toString)
    println("ELM NonAscii OK")
  }

  def test(): Unit = {
    testParsePairs()
    testELMHexAnswer()
    testELMKW()
    testBody()
    testNonAsciiChars()
  }
}
