/*
 * ATTP argument "7": ISO 15765-4 CAN, 29-bit ID, 500 kbaud.
 */
package com.melnorel.szviewer.common.elm327.command

object CAN29Bit500 extends ELMProtocol("7")
