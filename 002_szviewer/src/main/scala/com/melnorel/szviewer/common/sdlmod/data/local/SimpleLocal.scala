/*
 * A concrete Local that takes its reader and title values from the constructor and keeps the trait
 * defaults.
 */
package com.melnorel.szviewer.common.sdlmod.data.local

import com.melnorel.szviewer.common.sdlmod.data.TitleValue
import com.melnorel.szviewer.common.sdlmod.data.reader.DataReader

final class SimpleLocal(override val dataReader:DataReader, override val titleValues: IndexedSeq[TitleValue]) extends Local
