package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.{LangString, States, Units, Values}
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value.{BitValue, BitsMapValue, ByteToRealValue, WordToRealValue}

object IpcCAN01Local extends Local {
  As4(Values.BatteryVoltage) as ByteToRealValue(0,Units.volt,0.0784313725490196,0) // вольтаж бортсети передаваемый блоком приборов

  As("Oil change request light") as BitValue(25, 3, States.activeDisabled) // лампа Oil change request горит
  // Two bits give codes 0–3, and every code is mapped, with 3 shown as a dash.
  As("Oil change conditions") as BitsMapValue(30, Array(3,2), Map(0->LangString("Normal"), 1-> LangString("Severe"), 2->LangString("Optional"), 3->LangString.dash)) // условия эксплуатации для которых задается интервал замены масла
  // The two counters start only two bytes apart, at 35 and 37, so each word must stay within its
  // own pair.
  As("Distance from oil change request light reset") as WordToRealValue(35, Units.km, 1, 0) // пробег с последнего сброса лампы Oil
  As("Period from oil change request light reset" ) as WordToRealValue(37, Units.days, 1, 0) // время с последнего сброса лампы Oil
}
