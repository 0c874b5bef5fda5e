/*
 * Marker type for the ranks that worker selectors report as priority.
 */
package com.melnorel.szviewer.pc.comm.worker.selector

trait SelectorPriority
