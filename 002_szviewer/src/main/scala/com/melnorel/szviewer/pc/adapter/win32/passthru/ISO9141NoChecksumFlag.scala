/*
 * Singleton connect flag built from 512, which is 0x200 in hexadecimal.
 */
package com.melnorel.szviewer.pc.adapter.win32.passthru

case object ISO9141NoChecksumFlag extends ConnectFlag(512)
