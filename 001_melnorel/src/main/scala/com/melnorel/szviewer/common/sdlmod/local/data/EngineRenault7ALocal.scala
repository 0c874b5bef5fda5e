/*
 * Declares an object with no body and no parent type.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

object EngineRenault7ALocal
