package com.melnorel.szviewer.pc.adapter.init

/**
 * Fast-init capability of an adapter; fastInit applies one Init with a byte array.
 */
final case class FastInitSupported(
                               /** List of [[InitGenerator]] initializers to use for adapter */
                               builders: Seq[InitGenerator]
                             , default: Seq[Init]
                             , fastInit: (Init, Array[Byte]) => Unit
                             )
