/*
 * Defines a single shared SelectorPriority value, matched by pattern wherever priorities are
 * compared.
 */
package com.melnorel.szviewer.pc.comm.worker.selector

case object HighPriority extends SelectorPriority
