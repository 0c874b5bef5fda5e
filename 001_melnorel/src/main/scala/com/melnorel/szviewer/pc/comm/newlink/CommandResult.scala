/*
 * Marks command outcomes, where ReceivedResult carries the Body that was received.
 */
package com.melnorel.szviewer.pc.comm.newlink

import com.melnorel.szviewer.common.sdlmod.body.Body

trait CommandResult
final case class ReceivedResult(body: Body) extends CommandResult
