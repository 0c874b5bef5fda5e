/*
 * Holds the integer code that openConnection passes to PassThruConnect as its connect flags.
 */
package com.melnorel.szviewer.pc.adapter.win32.passthru

abstract class ConnectFlag(val code: Int)
