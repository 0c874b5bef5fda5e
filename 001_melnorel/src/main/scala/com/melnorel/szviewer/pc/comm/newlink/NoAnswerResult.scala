/*
 * Field-less CommandResult case class for a command that got no answer, so any two instances
 * compare equal.
 */
package com.melnorel.szviewer.pc.comm.newlink

final case class NoAnswerResult() extends CommandResult
