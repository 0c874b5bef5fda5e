package com.melnorel.szviewer.pc.adapter.init

import scala.util.Try

trait Init {
  def info: String

  /**
   * Name plus optional parameter; Init.byId turns this pair back into an Init.
   */
  def id: (String, Option[String])

  override def toString: String = info
}

object Init {
  val BreakId        = "break"
  val Baud200SleepId = "baud200sleep"
  val Baud200Id      = "baud200"

  /**
   * break and baud200sleep need an integer parameter and baud200 needs none; any other combination
   * gives None.
   */
  def byId(idName: String, idParam: Option[String]): Option[Init] = {
    // a parameter that is not an integer makes the whole lookup fail
    val idParamInt = if (!idParam.isEmpty) Some(Try{idParam.get.toInt}.getOrElse(return None)) else None
    (idName, idParamInt) match {
      case (BreakId       , Some(x)) => Some(BreakInit(x))
      case (Baud200SleepId, Some(x)) => Some(Baud200SleepInit(x))
      case (Baud200Id     , None   ) => Some(Baud200Init)
      case _ => None
    }
  }
}

/**
  * 'Break' initialization - through dropping TX line to zero for some time
  */
final case class BreakInit(delay: Int) extends Init {
  override def id: (String, Option[String]) = ("break", Some(delay.toString))
  override def info = "break/" + delay
}

/**
  * Pseudo 'baud200' initialization - through sending F0 byte via 200 baud speed
  */
object Baud200Init extends Init {
  override def id: (String, Option[String]) = ("baud200", None)
  override def info = "F0@200"
}
