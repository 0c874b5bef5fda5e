/*
 * Offers a demo adapter choice that needs no hardware. The worker it creates is an ELMWorker whose
 * port factory ignores its Int argument and returns a new DemoPort. That port passes writes to its
 * own Emulator and takes reads from it.
 */
package com.melnorel.szviewer.pc.comm.worker.selector

import com.melnorel.szviewer.common.elm327.emu.Emulator
import com.melnorel.szviewer.pc.adapter.Port
import com.melnorel.szviewer.pc.comm.elm327.ELMWorker
import com.melnorel.szviewer.pc.comm.worker.Worker
import com.melnorel.szviewer.pc.general.Msgs


/**
  * Demo mode.
  */
final class DemoWorkerSelector extends WorkerSelector {
  val portNameOpt: Option[String] = Some("demo")
  val workerName: String = "Emulation (" + Emulator.version + ")"
  val comment: String = Msgs.v.selectorDemo
  override def commentHintOpt: Option[Nothing] = None
  final class DemoPort extends Port {
    val emulator = new Emulator()
    override def portId: String = "Demo"
    override def write(bytes: Array[Byte]): Unit = emulator.write(bytes)
    /**
     * The timeout is ignored; each read goes straight to the emulator.
     */
    override def read(timeout:Int): Option[Byte] = emulator.read()
    override def close(): Unit = {}
  }

  def createWorker(): Worker = new ELMWorker(this, _ => new DemoPort)

  override def demoMode: Boolean = true

  val support: Seq[Support] = Seq.empty

  def priority: SelectorPriority = NormalPriority
}
