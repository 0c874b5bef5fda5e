package com.melnorel.szviewer.pc.comm.link

import com.melnorel.szviewer.pc.comm.worker.selector.WorkerSelector
import com.melnorel.szviewer.pc.util.ValueExchanger

import scala.util.control.NoStackTrace

/**
 * Hands UI choices to the link thread: the UI side sets values, the link side takes or verifies
 * them.
 */
final class LinkConfig {
  /**
   * None is the stop request written by stopWorker; Some carries a newly chosen selector.
   */
  val newWorkerSelector = new ValueExchanger[Option[WorkerSelector]]
  val newProgram        = new ValueExchanger[ControlProgram]

  /**
    * Method to be called from UI in order to change worker selector.
    */
  def setWorkerSelector(workerSelector: WorkerSelector): Unit = newWorkerSelector.set(Some(workerSelector))

  def stopWorker(): Unit = newWorkerSelector.set(None)

  def setProgram(program: ControlProgram): Unit = newProgram.set(program)

  /**
    * Wait worker selector be set in UI (or verify that there is selector already set)
    */
  @scala.annotation.tailrec
  def waitWorkerSelector(): WorkerSelector = {
    // A None taken here (from stopWorker) is dropped and the take is repeated, so only a Some
    // value is ever returned.
    newWorkerSelector.take() match {
      case Some(workerSelector) => workerSelector
      case None                 => waitWorkerSelector()
    }
  }

  /**
    * Wait control program be selected in UI
    */
  def waitProgram(): ControlProgram = {
    newProgram.take()
  }

  /**
    * Verify that worker selector was not changed in UI. If changed - {{{restart}}} current control flow.
    */
  def verifyWorkerSelectorChanged(workerSelector: WorkerSelector) : Unit =
    newWorkerSelector.verifyChanges(null, WorkerSelectorRestart)

  /**
    * Verify that program or worker was not changed. If changed - {{{restart}}} current control flow.
    */
  def verifyProgramChanged(workerSelector: WorkerSelector, program: ControlProgram) : Unit = {
    // The worker is checked first; if that throws, the program is not checked and the worker
    // restart wins.
    verifyWorkerSelectorChanged(workerSelector)
    newProgram       .verifyChanges(program,        ProgramRestart)
  }

}

/**
 * Restart signals are caught to restart the control flow, and the value they carry is available
 * from the exception.
 */
final case class WorkerSelectorRestart(workerSelector: Option[WorkerSelector]) extends Exception(s"Worker selector restart (${workerSelector})") with RestartException
final case class ProgramRestart(program: ControlProgram) extends Exception(s"Program restart (${program})") with RestartException

/**
 * NoStackTrace skips capturing a stack trace, which keeps these control-flow exceptions cheap to
 * throw.
 */
trait RestartException extends Throwable with NoStackTrace

final class LinkData(val config: LinkConfig) {
  /**
   * Construction waits for a worker selector first, then for a program, in that order.
   */
  var workerSelector: WorkerSelector = config.waitWorkerSelector()
  var program       : ControlProgram = config.waitProgram()

  /**
    * Verify that link configuration was not changed in UI. If changed - throws Restart exception and
    * current control flow will be restarted.
    */
  def verifyWorkerSelector() : Unit = config.verifyWorkerSelectorChanged(workerSelector)
  /**
   * Checks the worker selector as well as the program, so either change triggers a restart.
   */
  def verifyProgram(): Unit = config.verifyProgramChanged(workerSelector, program)
}
