/*
 * Empty application entry point; running it does nothing.
 */
package com.melnorel.szviewer.pc.tools

object Debug extends App
