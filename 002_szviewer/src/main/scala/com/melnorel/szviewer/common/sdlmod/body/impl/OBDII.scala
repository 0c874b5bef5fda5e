/*
 * Declares an empty singleton object with no members.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

object OBDII {
}
