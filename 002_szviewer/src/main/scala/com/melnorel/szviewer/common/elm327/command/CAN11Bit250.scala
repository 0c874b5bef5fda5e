/*
 * ATTP argument "8": ISO 15765-4 CAN, 11-bit ID, 250 kbaud.
 */
package com.melnorel.szviewer.common.elm327.command

object CAN11Bit250 extends ELMProtocol("8")
