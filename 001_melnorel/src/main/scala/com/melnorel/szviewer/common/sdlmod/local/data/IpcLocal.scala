/*
 * Empty object that defines nothing and registers no values.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

object IpcLocal {

}
