/*
 * Declares CswLocal, an empty object that holds no entries and extends nothing.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

object CswLocal {
}
