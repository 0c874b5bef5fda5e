/*
 * FlowType with code 0, the ISO 15765 flow-control status for clear to send.
 */
package com.melnorel.szviewer.common.iso15765

case object ClearToSendType extends FlowType(0)
