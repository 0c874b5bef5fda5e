/*
 * Stateless singleton SelectorPriority value that carries no fields and is compared by identity.
 */
package com.melnorel.szviewer.pc.comm.worker

case object HighestPriority extends SelectorPriority
