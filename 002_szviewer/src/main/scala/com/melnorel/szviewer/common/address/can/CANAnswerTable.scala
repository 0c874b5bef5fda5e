/*
 * Computes a module's answer id from its request id; the first matching case wins, so ids in a
 * listed range take that range's offset.
 */
package com.melnorel.szviewer.common.address.can

object CANAnswerTable {
  // Maps a request CAN id to the id the module answers on
  def answerCode(addressCode: CANAddressCode) : CANAddressCode = addressCode match {
    case CANAddressCode(x) if x >= 0x200 && x <= 0x2FF => CANAddressCode(x+0x400)
    case CANAddressCode(x) if x >= 0x710 && x <= 0x71F => CANAddressCode(x+0x010)
    case CANAddressCode(x) if x >= 0x750 && x <= 0x75F => CANAddressCode(x+0x010)
    case CANAddressCode(x) if x >= 0x770 && x <= 0x77F => CANAddressCode(x+0x010)
    case CANAddressCode(x) if x >= 0x790 && x <= 0x79F => CANAddressCode(x+0x010)
    // Any id from 0x7E0 upward answers 8 higher, e.g. 0x7E0 gives 0x7E8.
    case CANAddressCode(x) if x >= 0x7E0                         => CANAddressCode(x+0x008)
    // Every other id answers 0x20 higher, e.g. 0x300 gives 0x320.
    case CANAddressCode(x)                             => CANAddressCode(x+0x020)
  }
}
