package com.melnorel.szviewer.pc.util

final class ValueExchanger[A] {
  var value:Option[A] = None

  /**
   * Single slot: a later set overwrites a value not yet taken.
   */
  def set(newValue: A):Unit = synchronized {
    value = Some(newValue)
    notify()
  }

  def take():A = synchronized {
    // The loop rechecks after spurious wakeups, and notify wakes only one waiter.
    while (value.isEmpty) wait()
    val result = value.get
    value = None
    result
  }

  /**
    * Used to react to change. If a value is pending, it is consumed; if it differs
    * from `oldValue`, then throw an `excFunc(value)`.
    */
  def verifyChanges(oldValue:A, excFunc: A => Exception):Unit = synchronized {
    if (value.isDefined) {
      val v = value.get
      value = None
      if (v != oldValue) throw excFunc(v)
    }
  }
}
