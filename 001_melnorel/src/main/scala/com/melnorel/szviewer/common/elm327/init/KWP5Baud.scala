/*
 * Singleton protocol descriptor that carries the adapter protocol id "4".
 */
package com.melnorel.szviewer.common.elm327.init

object KWP5Baud   extends ELMProtocol("4")
