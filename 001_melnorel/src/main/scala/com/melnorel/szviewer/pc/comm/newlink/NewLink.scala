/*
 * Declares NewLink as a Thread subclass, together with an empty companion object.
 */
package com.melnorel.szviewer.pc.comm.newlink

final class NewLink extends Thread {
  override def run(): Unit = {}
}

object NewLink {

}
