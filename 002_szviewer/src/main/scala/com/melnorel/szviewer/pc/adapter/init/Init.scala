package com.melnorel.szviewer.pc.adapter.init

/**
  * Initialization type
  */
sealed trait Init {
  /**
   * Kind key plus optional parameter: BreakInit puts its delay there, Baud200Init has none.
   */
  def id: (String, Option[String])
  def info: String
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
