/*
 * Registers, as the object initializes, the readouts of a SuzukiLocal record on the IPC CAN
 * address. The readouts are battery voltage, eight parking sensor fault flags that share offset
 * 28, and an equipped flag at bit 7 of offset 29.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.ipc

import com.melnorel.szviewer.common.address.can.IpcCANAddress
import com.melnorel.szviewer.common.lang.{LangString, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.SuzukiLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, ByteToRealValue}

object IPC_CAN_274_34110_61MG_01 extends SuzukiLocal(IpcCANAddress, "34110-61MG", "34100-61MA", 1) {
  As4(Values.BatteryVoltage).as(
    new ByteToRealValue(0, Units.volt, 0.0784313725490196, 0)
  )
  /**
   * Each call adds one flag from its own bit of offset 28. For example, sensorFault("RL", 3)
   * yields "RL Parking sensor fault" from bit 3.
   */
  def sensorFault(name: String, bit: Int): Unit = {
    As(name + " Parking sensor fault")
      .as(new BitValue(28, bit, LangString("Detected") -> LangString("Not Detected")))
  }

  // These eight calls use bits 0 through 7 once each, so they cover the whole byte without
  // overlap.
  sensorFault("RR",0)
  sensorFault("RCR",1)
  sensorFault("RCL",2)
  sensorFault("RL",3)
  sensorFault("FR",4)
  sensorFault("FCR",5)
  sensorFault("FCL",6)
  sensorFault("FL",7)

  As("Parking sensor system").as(
    new BitValue(29, 7, LangString("Equipped") -> LangString("Unequipped"))
  )
}
