package com.melnorel.szviewer.common.elm327

/**
  * Nothing suitable found.
  * */
case class NoFoundResult(msg: Option[String]) extends ConnectResult[Nothing]
