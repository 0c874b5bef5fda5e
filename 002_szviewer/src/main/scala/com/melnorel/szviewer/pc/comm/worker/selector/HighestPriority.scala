/*
 * Defines a single shared SelectorPriority value, usable in pattern matches as a case object.
 */
package com.melnorel.szviewer.pc.comm.worker.selector

case object HighestPriority extends SelectorPriority
