/*
 * Defines a single shared SelectorPriority value; being a case object, every reference is the same
 * instance.
 */
package com.melnorel.szviewer.pc.comm.worker.selector

case object LowPriority extends SelectorPriority
