/*
 * Offers a demo connection whose ELM327 worker talks to an in-process Emulator instead of
 * hardware, through a Port that forwards every write and read to it.
 */
package com.melnorel.szviewer.pc.comm.worker

import com.melnorel.szviewer.common.elm327.emu.Emulator
import com.melnorel.szviewer.pc.adapter.Port
import com.melnorel.szviewer.pc.comm.elm327.ELMWorker
import com.melnorel.szviewer.pc.general.Msgs

final class DemoWorkerSelector extends WorkerSelector {
  val id = "Demo"
  val workerName: String = "Demo Mode (" + Emulator.version + ")"
  val comment: String = Msgs.v.selectorDemo

  override def demoMode = true
  override def support: Seq[Support] = Seq()
  override def priority: SelectorPriority = NormalPriority

  /**
   * The port-number argument is ignored; each call of the factory builds a new DemoPort with its
   * own Emulator.
   */
  override def createWorker: Worker = new ELMWorker(this, _ => new DemoPort)

  final class DemoPort extends Port {
    val emulator = new Emulator
    override def portId: String = id
    override def write(bytes: Array[Byte]): Unit = {
      emulator.write(bytes)
    }
    override def read(timeout: Int): Option[Byte] = emulator.read()
    override def close(): Unit = {}
  }
}
