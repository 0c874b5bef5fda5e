/*
 * Generator that passes its first param as a sub-mode to the two-argument apply; empty params
 * yield a RawBody.
 */
package com.melnorel.szviewer.common.sdlmod.body

abstract class VarBodyGen(m: Int) extends BodyGen(m, None) {
  def apply(mode: Byte, params: Array[Byte]): Body
  override def apply(params: Array[Byte]): Body = {
    if (params.length > 0) {
      apply(params.head, params.tail)
    } else {
      RawBody(mode, params)
    }
  }
}
