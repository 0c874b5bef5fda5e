/*
 * Declares MflLocal as a top-level object with no body or members.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

object MflLocal
