/*
 * Marker type for the cause attached to a no-answer result.
 */
package com.melnorel.szviewer.pc.comm.worker

trait NoAnswerReason
