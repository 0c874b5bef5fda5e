/*
 * Verifies that CompareHelper.smartCompare, used as a less-than test, orders digit runs by numeric
 * value, so COM2 precedes COM10 and a1bc2 precedes a1bc11, and that uppercase COM12a sorts before
 * com1.
 */
package com.melnorel.szviewer.common.test

import com.melnorel.szviewer.common.util.CompareHelper

object HelperTest {
  def test(): Unit = {
    def testSort(orig: Seq[String], expected: Seq[String]): Unit = {
      val sorted = orig.sortWith(CompareHelper.smartCompare)
      // zip stops at the shorter sequence, so surplus sorted items go unchecked.
      for ((a, b) <- expected zip sorted)
        Tester.verify(a, b)
    }

    testSort(
      Seq("COM10", "COM2", "COM1"),
      Seq("COM1", "COM2", "COM10")
    )
    testSort(
      List("0", "0003", "1", "a00001000", "a1", "a1b", "a1bc", "a1bc11", "a1bc2", "ab0"),
      List("0", "1", "0003", "a1", "a1b", "a1bc", "a1bc2", "a1bc11", "a00001000", "ab0")
    )
    testSort(
      List("a", "a0", "ab"),
      List("a", "a0", "ab")
    )
    testSort(
      List("COM1", "COM11", "COM12a", "COM9", "com1"),
      List("COM1", "COM9", "COM11", "COM12a", "com1")
    )
    println("Helper OK")
  }
}
