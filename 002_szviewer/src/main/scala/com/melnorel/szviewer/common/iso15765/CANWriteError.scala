/*
 * Singleton CANRequestFailed case, matched apart from CANNoAnswer to tell failure kinds.
 */
package com.melnorel.szviewer.common.iso15765

case object CANWriteError extends CANRequestFailed
