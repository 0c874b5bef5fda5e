/*
 * Singleton Suzuki DTC symptom for a missing signal, labelled in English and Russian.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.suzuki

case object NoSignalSymptom extends SuzukiDTCSymptom("No signal", "Нет сигнала")
