/*
 * A parameterless pending trouble-code request that narrows the result of func to
 * OBDIIRequestPendingDTCAnswer replies.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{Body, EmptyBody, Mode}

case object OBDIIRequestPendingDTC extends EmptyBody(Mode.obdIIRequestPendingDTC) {
  /**
   * Gives None when func returns None or a different body.
   */
  def requestOpt(func: Body => Option[Body]): Option[OBDIIRequestPendingDTCAnswer] = {
    func(this) match {
      case Some(r: OBDIIRequestPendingDTCAnswer) => Some(r)
      case _ => None
    }
  }

  /**
   * Drops non-pending replies and keeps the order.
   */
  def requestSeq(func: Body => Seq[Body]): Seq[OBDIIRequestPendingDTCAnswer] = {
    func(this).flatMap {
      case r: OBDIIRequestPendingDTCAnswer => Seq(r)
      case _ => Seq.empty
    }
  }
}
