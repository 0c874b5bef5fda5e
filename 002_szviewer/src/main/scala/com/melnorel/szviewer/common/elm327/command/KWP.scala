/*
 * ATTP argument "5": ISO 14230-4 KWP with fast init.
 */
package com.melnorel.szviewer.common.elm327.command

object KWP extends ELMProtocol("5")
