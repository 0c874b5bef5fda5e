/*
 * FlowType with code 1, the ISO 15765 flow-control status for wait.
 */
package com.melnorel.szviewer.common.iso15765

case object WaitType extends FlowType(1)
