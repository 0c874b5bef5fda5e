/*
 * Either a value (Done) or an error message (Failed); onThrowable runs a by-name block and turns
 * any thrown exception into Failed holding its toString.
 */
package com.melnorel.szviewer.common.util

sealed trait Result[+A] {
  def opt: Option[A]
  /**
   * The by-name default is evaluated only for Failed.
   */
  def getOrElse[B >: A](default: => B): B = this match {
    case Done(value) => value
    case Failed(_) => default
  }
  def foreach[U](f: A => U): Unit
}

object Result {
  def onThrowable[A](code: => Result[A]): Result[A] = try {
    code
  } catch {
    case tr: Throwable => Failed(tr.toString)
  }
}

final case class Done[+A](value: A) extends Result[A] {
  def opt: Option[A] = Some(value)
  def foreach[U](f: A => U): Unit = {
    f(value)
  }
}

final case class Failed[+A](error: String) extends Result[A] {
  def opt: Option[A] = None
  def foreach[U](f: A => U): Unit = {}
}
