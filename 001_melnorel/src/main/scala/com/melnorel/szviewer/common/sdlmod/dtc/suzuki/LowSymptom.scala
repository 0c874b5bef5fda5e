/*
 * Singleton Suzuki DTC symptom for a low level, labelled in English and Russian.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.suzuki

case object LowSymptom extends SuzukiDTCSymptom("Low level", "Низкий уровень")
