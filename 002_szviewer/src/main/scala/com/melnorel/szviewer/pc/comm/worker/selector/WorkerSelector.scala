package com.melnorel.szviewer.pc.comm.worker.selector
import com.melnorel.szviewer.pc.comm.worker.Worker

trait WorkerSelector {
  // Port name it will use.
  def portNameOpt: Option[String]
  // Human readable worker name.
  def workerName: String
  // Some comment (model of the adapter) showing to user.
  def comment:String
  // Hint for user, how to get this adapter working
  def commentHintOpt:Option[String]
  // Protocols supported.
  def support: Seq[Support]
  def priority:SelectorPriority
  /**
   * Defaults to false. DemoWorkerSelector overrides it to true.
   */
  def demoMode: Boolean = false
  def createWorker(): Worker

  /**
   * Gives "workerName - comment".
   */
  override def toString: String = workerName + " - " + comment
}
