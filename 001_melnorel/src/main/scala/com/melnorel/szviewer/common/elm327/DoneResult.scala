package com.melnorel.szviewer.common.elm327

/**
  * Connect operation done.
  * */
case class DoneResult[A](value: A) extends ConnectResult[A]
