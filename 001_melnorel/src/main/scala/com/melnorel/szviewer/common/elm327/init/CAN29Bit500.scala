/*
 * Singleton protocol descriptor that carries the adapter protocol id "7".
 */
package com.melnorel.szviewer.common.elm327.init

object CAN29Bit500    extends ELMProtocol("7")
