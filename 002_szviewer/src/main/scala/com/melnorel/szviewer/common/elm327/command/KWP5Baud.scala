/*
 * ATTP argument "4": ISO 14230-4 KWP with 5-baud init.
 */
package com.melnorel.szviewer.common.elm327.command

object KWP5Baud extends ELMProtocol("4")
