/*
 * ATTP argument "9": ISO 15765-4 CAN, 29-bit ID, 250 kbaud.
 */
package com.melnorel.szviewer.common.elm327.command

object CAN29Bit250 extends ELMProtocol("9")
