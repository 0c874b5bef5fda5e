/*
 * Runs the test suites in order; verify throws on the first inequality, which skips the later
 * suites and the final OK.
 */
package com.melnorel.szviewer.common.test

object Tester extends App {
  def verify[A](expected:A, real:A): Unit = {
    if (!(expected == real)) sys.error(s"Expected: `$expected`, real: `$real`")
  }
  StrTest.test()
  ELMTest.test()
  TPTest.test()
  BitArrayTest.test()
  HelperTest.test()
  OBDIIMultiPIDTest.test()
  println("OK")
}
