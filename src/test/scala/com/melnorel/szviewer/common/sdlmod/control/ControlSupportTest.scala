/*
 * Checks which control cases ControlSupport.forAddress offers for each module address, and the
 * exact request bytes each case builds. The helpers look cases up by their English title. They
 * also render a Body's modeWithParams as spaced hex text, so each assertion compares against a
 * literal frame such as "A5 02 80 80 00 00".
 */
package com.melnorel.szviewer.common.sdlmod.control

import com.melnorel.szviewer.common.address.kline.{ABSKWPAddress, ATKWPAddress, BCMKWPAddress, EngineKWPAddress, PowertrainKWPAddress, SRSKWPAddress}
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.control.ccase.{BooleanCase, ControlCase, IntCase, OnCase}
import com.melnorel.szviewer.common.util.Bytes
import org.junit.Assert._
import org.junit.Test

class ControlSupportTest {
  /**
   * When forAddress gives None, the test fails with the address in the message, so callers can use
   * the list directly.
   */
  private def cases(address: com.melnorel.szviewer.common.address.Address): IndexedSeq[ControlCase] =
    ControlSupport.forAddress(address).getOrElse(sys.error("no controls for " + address))

  private def titles(address: com.melnorel.szviewer.common.address.Address) = cases(address).map(_.title.eng)

  private def sent(b: Body) = Bytes.bytes(b.modeWithParams())

  /**
   * Uses .get, so a misspelt title fails with NoSuchElementException rather than with an assertion
   * message.
   */
  private def find(address: com.melnorel.szviewer.common.address.Address, title: String) =
    cases(address).find(_.title.eng == title).get

  @Test def controlListsOfEngineATABSAndBCM(): Unit = {
    assertEquals(Seq("IAC rpm", "IAC calibration", "Fix ignition advance", "Fuel pump", "Step EGR",
      "EVAP (purge) valve", "Canister air", "Tank pressure valve", "MI lamp", "A/C fan", "Radiator fan"),
      titles(EngineKWPAddress))
    // Comparing the two title sequences checks that the lists share both their members and their
    // order.
    assertEquals(titles(EngineKWPAddress), titles(PowertrainKWPAddress))
    assertEquals(Seq("AT Learned Initialize"), titles(ATKWPAddress))
    assertEquals(Seq("ESP Deactivation", "ESP Activation"), titles(ABSKWPAddress))
    assertEquals(12, titles(BCMKWPAddress).size)
    assertEquals("Hazard warning light", titles(BCMKWPAddress).head)
    // A module without controls gives None, not an empty list.
    assertEquals(None, ControlSupport.forAddress(SRSKWPAddress))
  }

  @Test def requestBodiesOfEachCaseKind(): Unit = {
    // Engine: Control (A5), controlId, four data bytes; off is four zero bytes
    val pump = find(EngineKWPAddress, "Fuel pump").asInstanceOf[BooleanCase]
    assertEquals("A5 02 80 80 00 00", sent(pump.onControl(true)))
    assertEquals("A5 02 80 00 00 00", sent(pump.onControl(false)))
    assertEquals("A5 02 00 00 00 00", sent(pump.offControl))
    // Percent: 50 % is scaled to the byte 0x80
    val egr = find(EngineKWPAddress, "Step EGR").asInstanceOf[IntCase]
    // For 50 % the expected frame is A5 03 80 00 80 00, so the scaled byte 0x80 appears as both
    // the first and the third data byte.
    assertEquals("A5 03 80 00 80 00", sent(egr.onControl(50)))
    // AT: one-shot
    val learn = cases(ATKWPAddress).head.asInstanceOf[OnCase]
    assertEquals("A5 20 01 00 00 00", sent(learn.onControl))
    // ABS and BCM: ControlIO (30), controlId, options; off is a single zero byte
    assertEquals("30 80 07 04 04 00 00", sent(cases(ABSKWPAddress).head.asInstanceOf[OnCase].onControl))
    val hazard = cases(BCMKWPAddress).head.asInstanceOf[BooleanCase]
    assertEquals("30 00 07 80 80 00 00", sent(hazard.onControl(true)))
    // BCM's off request drops the options: three bytes here against seven for the on request.
    assertEquals("30 00 00", sent(hazard.offControl))
    val alarm = find(BCMKWPAddress, "Alarm indicator").asInstanceOf[BooleanCase]
    // Cases of one module differ in controlId and option bytes: 03 and 10 10 here, against 00 and
    // 80 80 for the hazard light.
    assertEquals("30 03 07 10 10 00 00", sent(alarm.onControl(true)))
  }
}
