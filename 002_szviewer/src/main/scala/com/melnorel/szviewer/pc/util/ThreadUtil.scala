/*
 * An empty object with no fields or methods.
 */
package com.melnorel.szviewer.pc.util

object ThreadUtil {}
