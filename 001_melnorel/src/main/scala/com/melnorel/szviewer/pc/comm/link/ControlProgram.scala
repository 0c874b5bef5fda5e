package com.melnorel.szviewer.pc.comm.link

import com.melnorel.szviewer.common.address.Address

trait ControlProgram {
  /**
    * Use this method to switch to other CP.
    *
    * @return Nothing, so you can future-use it in such manner: {{{
    *        val x: SomeType = if (someCondition) someValue else switchTo(differentCP)
    *        }}}
    */
  def switchTo(prg: ControlProgram) =
    // The inferred result type is Nothing. A catch-all handler around a switchTo call would
    // swallow this ProgramRestart and cancel the switch.
    throw new ProgramRestart(prg)

  /**
    * Tell link what address to use.
    */
  def addressToUse: Address

  /**
    * Called when connection using some worker has failed.
    *
    * @param helper object that contain all data related to existing connection and can be used for diagnostic
    */
  def failed(helper: FailedHelper): Unit

  /**
    * Called after connecting to a module
    */
  def connected(helper: ConnectedHelper): Unit

  /**
    * Called after disconnecting from a module
    */
  def disconnected(helper: LinkHelper): Unit
}
