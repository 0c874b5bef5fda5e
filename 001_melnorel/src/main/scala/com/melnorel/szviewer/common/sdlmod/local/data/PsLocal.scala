/*
 * Declares an empty singleton object with no body and no declared supertype.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

object PsLocal
