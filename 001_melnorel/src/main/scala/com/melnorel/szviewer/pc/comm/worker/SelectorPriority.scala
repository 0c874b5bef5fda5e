/*
 * Marker type for selector ranks: High, Normal or Low priority.
 */
package com.melnorel.szviewer.pc.comm.worker

trait SelectorPriority
