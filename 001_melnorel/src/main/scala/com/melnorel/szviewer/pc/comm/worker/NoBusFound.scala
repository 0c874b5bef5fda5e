/*
 * Declares NoBusFound as a field-less singleton NoAnswerReason, matched by identity.
 */
package com.melnorel.szviewer.pc.comm.worker

case object NoBusFound extends NoAnswerReason
