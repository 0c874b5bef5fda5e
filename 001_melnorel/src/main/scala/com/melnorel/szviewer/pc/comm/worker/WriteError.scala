/*
 * Declares WriteError as a field-less singleton NoAnswerReason, matched by identity.
 */
package com.melnorel.szviewer.pc.comm.worker

case object WriteError extends NoAnswerReason
