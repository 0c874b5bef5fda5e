/*
 * FlowType with code 2, the ISO 15765 flow-control status for overflow.
 */
package com.melnorel.szviewer.common.iso15765

case object OverflowType extends FlowType(2)
