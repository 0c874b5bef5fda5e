/*
 * Singleton Suzuki DTC symptom for an invalid signal, labelled in English and Russian.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.suzuki

case object InvalidSignalSymptom extends SuzukiDTCSymptom("Invalid signal", "Неверный сигнал")
