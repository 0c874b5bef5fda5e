/*
 * A parameterless permanent trouble-code request; requestOpt yields the reply only when func
 * returns an OBDIIRequestPermanentDTCAnswer, and None otherwise.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{Body, EmptyBody, Mode}

case object OBDIIRequestPermanentDTC extends EmptyBody(Mode.obdIIRequestPermanentDTC) {
  def requestOpt(func: Body => Option[Body]): Option[OBDIIRequestPermanentDTCAnswer] = {
    func(this) match {
      case Some(r: OBDIIRequestPermanentDTCAnswer) => Some(r)
      case _ => None
    }
  }
}
