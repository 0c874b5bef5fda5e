package com.melnorel.szviewer.pc.util

import java.util.prefs.Preferences

import scala.collection.mutable.ArrayBuffer

/**
  * This is not the typeclass!
  *
  * @param pref underlying java Preferences
  * @param key key string :)
  * @param defV defult value of the preference
  */
final class Preference[A](pref:Preferences, key:String, defV:A) {
  /**
   * Only Boolean, String and Int defaults are supported; any other type fails here, during
   * construction.
   */
  protected def load():A = (defV match {
    case _:Boolean ⇒ pref.getBoolean(key, defV.asInstanceOf[Boolean])
    case _:String ⇒ pref.get(key, defV.asInstanceOf[String])
    case _:Int ⇒ pref.getInt(key, defV.asInstanceOf[Int])
    case _ ⇒ sys error defV.toString
  }).asInstanceOf[A]

  protected def save(v:A):Unit = {
    defV match {
      case _:Boolean ⇒ pref.putBoolean(key, v.asInstanceOf[Boolean])
      case _:String ⇒ pref.put(key, v.asInstanceOf[String])
      case _:Int ⇒ pref.putInt(key, v.asInstanceOf[Int])
      case _ ⇒ sys error defV.toString
    }
  }

  private var v:A = load()

  def value:A = v

  def value_=(newV:A):Unit = {
    // Equal values skip both the save and the listeners. The new value is stored before listeners
    // run.
    if (v != newV) {
      save(newV)
      v = newV
      changers.foreach(_(v))
    }
  }
  val changers:ArrayBuffer[A => Unit] = new ArrayBuffer[A => Unit]

  /**
    * register function that will be invoked on each value change of this preference
    */
  def onChange(func:A => Unit):Unit = {
    changers += func
    // A new listener also runs at once with the current value.
    func(v)
  }
}
