/*
 * A sealed, stackless family of exceptions that signals a restart: either worker selection, with
 * an optional selector, or a given control program. Sealing lets matches on RestartException be
 * checked for exhaustiveness.
 */
package com.melnorel.szviewer.pc.comm.link.error

import com.melnorel.szviewer.pc.comm.link.ControlProgram
import com.melnorel.szviewer.pc.comm.worker.selector.WorkerSelector

import scala.util.control.NoStackTrace

sealed trait RestartException extends Throwable with NoStackTrace {
}
final case class WorkerSelectorRestart(workerSelector: Option[WorkerSelector]) extends Exception(s"Worker selector restart ($workerSelector)") with RestartException
final case class ProgramRestart(program:ControlProgram) extends Exception(s"Program restart ($program)") with RestartException
