/*
 * Singleton UDS DTC state with English and Russian labels, and the only state here with actual set
 * to true.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.uds

import com.melnorel.szviewer.common.lang.LangString

case object CurrentState extends UDSDTCState(new LangString("Current", "Актуально"), actual = true, 0)
