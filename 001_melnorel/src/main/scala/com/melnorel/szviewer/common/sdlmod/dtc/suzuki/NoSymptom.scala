/*
 * Singleton Suzuki DTC symptom marking no symptom, with a dash as both labels.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.suzuki

case object NoSymptom extends SuzukiDTCSymptom("-", "-")
