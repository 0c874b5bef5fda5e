/*
 * Singleton protocol descriptor that carries the adapter protocol id "6".
 */
package com.melnorel.szviewer.common.elm327.init

object CAN11Bit500    extends ELMProtocol("6")
