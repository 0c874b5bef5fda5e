/*
 * Declares CANRequestFailed, an empty marker trait with no members.
 */
package com.melnorel.szviewer.common.iso15765

trait CANRequestFailed
