/*
 * Runs submitted code blocks on one background thread. setCode stores a block under codeLock and
 * wakes the thread, which takes it and runs it. A block set before the previous one was taken
 * replaces it. start must be called first, and closing a window that has the listener attached
 * interrupts the thread.
 */
package com.melnorel.szviewer.pc.util

import java.awt.event.{WindowEvent, WindowListener}

import scala.util.control.ControlThrowable

final class CodeThread {
  val codeLock = new Object
  /**
   * At most one pending block, read and written only while holding codeLock.
   */
  var code: Option[CodeThread.Code] = None

  def setCode(codeToRun: CodeThread.Code): Unit = codeLock.synchronized{
    code = Some(codeToRun)
    codeLock.notify()
  }

  val thread: Thread = new Thread {
    // Lets running code stop as soon as the thread has been interrupted.
    private def verify(): Unit =
      if (isInterrupted) throw CodeThread.StopException

    override def run(): Unit = {
      try {
        while (true) {
          val toRun = codeLock.synchronized {
            // The loop re-checks after spurious wakeups; interrupting the thread while it is idle
            // ends run.
            while (code.isEmpty) codeLock.wait()
            val next = code.get
            code = None
            next
          }
          // Runs outside the lock so setCode is not blocked meanwhile; the block calls the passed
          // check to stop early.
          toRun(() => verify())
        }
      } catch {
        case _: InterruptedException =>
        case CodeThread.StopException =>
      }
    }
  }

  def createWindowsListener(): WindowListener = new WindowListener {
    override def windowOpened(e: WindowEvent): Unit = {}

    override def windowClosing(e: WindowEvent): Unit = {}

    override def windowClosed(e: WindowEvent): Unit = thread.interrupt()

    override def windowIconified(e: WindowEvent): Unit = {}

    override def windowDeiconified(e: WindowEvent): Unit = {}

    override def windowActivated(e: WindowEvent): Unit = {}

    override def windowDeactivated(e: WindowEvent): Unit = {}
  }
}

object CodeThread {
  type Code = (()=>Unit) => Unit

  /***
    * This exception for being thrown in order to stop thread.
    */
  object StopException extends Exception with ControlThrowable

  def start(): CodeThread = {
    val thr = new CodeThread
    thr.thread.start()
    thr
  }
}
