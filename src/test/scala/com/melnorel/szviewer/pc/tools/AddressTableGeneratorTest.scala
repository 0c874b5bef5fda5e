package com.melnorel.szviewer.pc.tools

import org.junit.Assert._
import org.junit.Test

class AddressTableGeneratorTest {
  private val plus = "<td align=\"center\"><b>+</b></td>"
  private val empty = "<td>&nbsp;</td>"

  /** the row of a module: K-Line fast init, K-Line 5 baud, CAN, CAN-UDS */
  private def row(table: String, module: String): String =
    table.split("\n").find(_.startsWith(s"<tr><td>$module</td>")).getOrElse(fail("no row " + module).toString)

  @Test def tableOfSupportedModules(): Unit = {
    val out = new java.io.ByteArrayOutputStream()
    Console.withOut(out)(AddressTableGenerator.out())
    val text = out.toString("UTF-8")
    assertEquals(2, "<table border".r.findAllIn(text).size)
    val all = AddressTableGenerator.generate(androidOnly = false)
    assertTrue(text.contains(all))
    // five-baud addresses get their own column, not the fast-init one
    assertTrue(row(all, "AT").startsWith(s"<tr><td>AT</td>$plus$plus$empty$empty"))
    assertTrue(row(all, "Engine").startsWith(s"<tr><td>Engine</td>$plus$plus$plus$empty"))
  }
}
