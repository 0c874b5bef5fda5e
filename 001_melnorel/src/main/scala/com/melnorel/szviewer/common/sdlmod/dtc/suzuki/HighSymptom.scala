/*
 * Singleton Suzuki DTC symptom for a high level, labelled in English and Russian.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.suzuki

case object HighSymptom extends SuzukiDTCSymptom("High level", "Высокий уровень")
