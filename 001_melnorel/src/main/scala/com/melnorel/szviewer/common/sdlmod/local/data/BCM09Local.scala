/*
 * Declares an empty class BCM09Local and a companion object, neither with any members.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

class BCM09Local
object BCM09Local
