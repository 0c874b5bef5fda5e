/*
 * Holds the protocol id that is sent with connects, messages and filters.
 */
package com.melnorel.szviewer.pc.adapter.win32.passthru

abstract class Protocol(val id: Int)
