/*
 * Maps a numeric flow code to ClearToSendType, WaitType or OverflowType; any other code raises an
 * error.
 */
package com.melnorel.szviewer.common.iso15765

abstract class FlowType(val code:Int)

object FlowType {
  def get(code:Int):FlowType = code match {
    case 0 => ClearToSendType
    case 1 => WaitType
    case 2 => OverflowType
    case _ => sys.error(s"Invalid flow type: $code")
  }

}
