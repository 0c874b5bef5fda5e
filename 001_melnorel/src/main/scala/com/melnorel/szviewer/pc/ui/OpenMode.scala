/*
 * Marker for which inner tab openAddresses selects after opening.
 */
package com.melnorel.szviewer.pc.ui

trait OpenMode
