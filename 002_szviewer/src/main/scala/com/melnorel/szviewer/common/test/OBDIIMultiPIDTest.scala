/*
 * Runs table-driven checks of OBDIIMultiPID.parseMulti. Each case gives hex response bytes, the
 * requested PID bytes and each PID's value size. It expects a comma-joined list of values in PID
 * order, with "-" where a PID gets none.
 */
package com.melnorel.szviewer.common.test

import com.melnorel.szviewer.common.obdii.OBDIIMultiPID
import com.melnorel.szviewer.common.util.Bytes

object OBDIIMultiPIDTest {
  def test(): Unit = {
    def t(expected: String, data: String, pids: String, sizes: Array[Int]) = {
      val res = OBDIIMultiPID.parseMulti(Bytes.parse(data), Bytes.parse(pids), sizes)
      Tester.verify(expected, res.map{
        case Some(x) => Bytes.bytes(x)
        case None    => "-"
      }.mkString(","))
    }
    t("-,-,-", "", "01 02 03", Array(1,1,1))
    t("-,AB,-", "02 ab", "01 02 03", Array(1,1,1))
    t("-,AB,-", "02 ab 80", "01 02 03", Array(1,1,1))
    // Size 2 for PID 02 leaves "ab" one byte short, so this case expects no value at all.
    t("-,-,-", "02 ab", "01 02 03", Array(1,2,1))
    t("-,-,-", "02", "01 02 03", Array(1,2,1))
    t("-,AB CD,-", "02 ab cd", "01 02 03", Array(1,2,1))
    t("01 02 03 04,AB CD,-", "02 ab cd 01 01 02 03 04 ", "01 02 03", Array(4,2,1))
    t("01 02 03 04,AB CD,-", "02 ab cd 01 01 02 03 04 ff", "01 02 03", Array(4,2,1))
    // The stray ff before "df 77" is expected to stop parsing, so df gets no value, unlike the
    // next case.
    t("01 02 03 04,AB CD,-", "02 ab cd 01 01 02 03 04 ff df 77", "01 02 df", Array(4,2,1))
    t("01 02 03 04,AB CD,77", "02 ab cd 01 01 02 03 04 df 77", "01 02 df", Array(4,2,1))
    t("-,-,77", "df 77 01", "01 02 df", Array(4,2,1))
    t("77", "df 77 01", "df", Array(1))
    println("OBDIIMultiPID OK")
  }
}
