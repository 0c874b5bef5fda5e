/*
 * Checks which specific info pages SimpleInfo builds for each K-line address by comparing their
 * class names, under a configuration that shows all values and not only changed ones; the SRS
 * address gets none.
 */
package com.melnorel.szviewer.pc.ui.data

import com.melnorel.szviewer.common.address.kline.{ABSKWPAddress, ATKWPAddress, EngineKWPAddress, SRSKWPAddress}
import org.junit.Assert._
import org.junit.Test

final class DataPagesTest {
  private val showAll = new ShowConfig {
    override def showChangedOnly: Boolean = false
  }

  @Test def eachPageIsOfferedWhereTheAddressHasItsLocals(): Unit = {
    def pages(a: com.melnorel.szviewer.common.address.Address) = SimpleInfo.getSpecificInfos(showAll, a).map(_.getClass.getSimpleName)
    assertEquals(Seq("EngineInfo"), pages(EngineKWPAddress))
    assertEquals(Seq("ATInfo"), pages(ATKWPAddress))
    assertEquals(Seq("ABSInfo"), pages(ABSKWPAddress))
    assertEquals(Seq.empty, pages(SRSKWPAddress))
  }
}
