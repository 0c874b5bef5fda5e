/*
 * Immutable description of a worker holding only its name.
 */
package com.melnorel.szviewer.pc.comm.worker

case class WorkerInfo(name:String)
