/*
 * A singleton trouble-code request with no parameters that narrows whatever func returns down to
 * OBDIIRequestDTCAnswer replies.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{Body, EmptyBody, Mode}

case object OBDIIRequestDTC extends EmptyBody(Mode.obdIIRequestDTC) {
  def request(func: Body => Body): Option[OBDIIRequestDTCAnswer] = {
    func(this) match {
      case r: OBDIIRequestDTCAnswer => Some(r)
      case _ => None
    }
  }

  /**
   * Keeps only the DTC answers among several replies, dropping other bodies and preserving order.
   */
  def requestSeq(func: Body => Seq[Body]): Seq[OBDIIRequestDTCAnswer] = {
    func(this).flatMap {
      case r: OBDIIRequestDTCAnswer => Seq(r)
      case _ => Seq.empty
    }
  }
}
