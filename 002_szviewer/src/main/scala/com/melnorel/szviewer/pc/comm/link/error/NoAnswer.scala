/*
 * Carries the request that got no reply. As a ControlThrowable, it is not matched by NonFatal
 * handlers.
 */
package com.melnorel.szviewer.pc.comm.link.error

import com.melnorel.szviewer.common.sdlmod.body.Body

import scala.util.control.ControlThrowable

final case class NoAnswer(request:Body,reason:String) extends Exception(reason) with ControlThrowable
