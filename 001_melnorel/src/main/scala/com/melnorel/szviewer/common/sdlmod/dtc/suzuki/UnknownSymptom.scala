/*
 * Singleton Suzuki DTC symptom for an unknown symptom, labelled in English and Russian.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.suzuki

case object UnknownSymptom extends SuzukiDTCSymptom("Unknown symptom", "Неизвестно")
