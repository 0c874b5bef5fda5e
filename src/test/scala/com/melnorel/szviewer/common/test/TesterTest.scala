/*
 * Runs Tester.main with its console output captured and checks that each named self-test printed
 * OK and that the last line is OK. Also checks that Tester.verify throws a RuntimeException
 * quoting both hex strings on a mismatch.
 */
package com.melnorel.szviewer.common.test

import java.io.ByteArrayOutputStream

import org.junit.Assert._
import org.junit.Test

class TesterTest {
  @Test def selfTestsPass(): Unit = {
    val out = new ByteArrayOutputStream()
    Console.withOut(out)(Tester.main(Array.empty))
    val lines = out.toString("UTF-8").split("\r?\n").toSeq
    for (part <- Seq("ELM Hex Answer OK", "Test TP OK", "BitsArray OK", "Helper OK", "OBDIIMultiPID OK"))
      assertTrue(part, lines.contains(part))
    assertEquals("OK", lines.last)
  }

  @Test def verifyThrowsOnMismatch(): Unit = {
    try {
      Tester.verify("01 20", "01 21")
      fail("no error")
    } catch {
      case e: RuntimeException => assertEquals("Expected: `01 20`, real: `01 21`", e.getMessage)
    }
  }
}
