/*
 * Singleton protocol descriptor that carries the adapter protocol id "5".
 */
package com.melnorel.szviewer.common.elm327.init

object KWP        extends ELMProtocol("5")
