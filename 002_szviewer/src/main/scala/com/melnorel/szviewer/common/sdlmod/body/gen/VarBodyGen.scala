/*
 * Splits the parameters into a leading byte and the rest for subclasses. An empty array instead
 * yields a RawBody carrying this mode.
 */
package com.melnorel.szviewer.common.sdlmod.body.gen

import com.melnorel.szviewer.common.sdlmod.body._

abstract class VarBodyGen(m:Int) extends BodyGen(m,None){
  def apply(h:Byte,t:Array[Byte]):Body
  override def apply(params: Array[Byte]): Body =
    if (params.length > 0)
      apply(params.head,params.tail)
    else
      new RawBody(mode,params)
}
