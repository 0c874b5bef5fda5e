/*
 * Declares FWDCANLocal as an empty object with no parent and no members.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

object FWDCANLocal
