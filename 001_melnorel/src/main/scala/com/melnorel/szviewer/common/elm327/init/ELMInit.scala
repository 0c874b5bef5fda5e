package com.melnorel.szviewer.common.elm327.init

import com.melnorel.szviewer.common.elm327.command.ELMCommand
import com.melnorel.szviewer.common.elm327.command.ELMCommand._

object ELMInit {
  /**
   * Ends with ATFCSM 0; CANInit.intertime later sets it to 1 for CAN.
   */
  val init = Array[ELMCommand](
    // set defaults
    c("ATD",""),
    // echo off
    c("ATE","0"),
    // linefeeds off
    c("ATL","0"),
    // spaces off
    c("ATS","0"),
    // headers off
    showHeadersATH(false),
    c("ATD","0"),
    // allow long messages
    c("ATAL",""),
    c("ATIB","10"),
    c("ATKW","0"),
    c("ATSW","00"),
    // adaptive timing off
    c("ATAT","0"),
    c("ATCAF","1"),
    c("ATCFC","1"),
    c("ATFCSM","0")
  )

  val slowAnswerTimeoutMs = 400
}
