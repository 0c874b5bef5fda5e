/*
 * Singleton protocol descriptor that carries the adapter protocol id "8".
 */
package com.melnorel.szviewer.common.elm327.init

object CAN11Bit250    extends ELMProtocol("8")
