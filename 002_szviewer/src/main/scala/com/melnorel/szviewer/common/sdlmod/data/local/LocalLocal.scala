/*
 * Gives BaseLocal a local data reader keyed by localId, truncated by toByte.
 */
package com.melnorel.szviewer.common.sdlmod.data.local

import com.melnorel.szviewer.common.sdlmod.data.reader.LocalDataReader

abstract class LocalLocal (localId:Int) extends BaseLocal(LocalDataReader.of(localId.toByte)) {
}
