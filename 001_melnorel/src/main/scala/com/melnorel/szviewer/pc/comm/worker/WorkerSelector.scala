/*
 * One connection option: identity, display text, supported protocols, rank, and a worker factory.
 */
package com.melnorel.szviewer.pc.comm.worker

trait WorkerSelector {
  def id:String
  def workerName:String
  def comment:String
  def support:Seq[Support]
  def priority:SelectorPriority
  def demoMode:Boolean = false
  def createWorker:Worker

  override def toString: String = workerName + " - " + comment
}
