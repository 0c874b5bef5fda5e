/*
 * Field-less CommandResult case class for a failed command, so any two instances compare equal.
 */
package com.melnorel.szviewer.pc.comm.newlink

final case class FailedResult() extends CommandResult
