/*
 * Singleton protocol descriptor that carries the adapter protocol id "9".
 */
package com.melnorel.szviewer.common.elm327.init

object CAN29Bit250    extends ELMProtocol("9")
