/*
 * Declares an empty Keys object in the keys tools package.
 */
package com.melnorel.szviewer.pc.tools.keys

object Keys {
}
