/*
 * Defines a single shared SelectorPriority value, equal only to itself under pattern matching.
 */
package com.melnorel.szviewer.pc.comm.worker.selector

case object NormalPriority extends SelectorPriority
