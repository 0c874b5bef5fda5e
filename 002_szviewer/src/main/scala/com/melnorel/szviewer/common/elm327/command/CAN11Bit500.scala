/*
 * ATTP argument "6": ISO 15765-4 CAN, 11-bit ID, 500 kbaud.
 */
package com.melnorel.szviewer.common.elm327.command

object CAN11Bit500 extends ELMProtocol("6")
