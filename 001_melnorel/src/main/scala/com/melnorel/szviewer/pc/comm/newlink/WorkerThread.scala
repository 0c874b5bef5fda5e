/*
 * A Thread subclass that is constructed around a single Worker instance.
 */
package com.melnorel.szviewer.pc.comm.newlink

final class WorkerThread(worker: Worker) extends Thread {
  override def run(): Unit = {}
}
