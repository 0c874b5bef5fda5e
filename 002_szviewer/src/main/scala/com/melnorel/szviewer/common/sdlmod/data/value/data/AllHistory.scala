package com.melnorel.szviewer.common.sdlmod.data.value.data

import com.melnorel.szviewer.common.sdlmod.data.reader.{DataReader, DataReaderMap}

/**
  * Contains information about changes for every data reader
  */
final class AllHistory {
  val history = new DataReaderMap[ChangeHistory]
  def get(dataReader: DataReader):ChangeHistory = {
    // A reader seen for the first time gets a new, empty history stored for it.
    history.getOrElseUpdate(dataReader, new ChangeHistory)
  }
}
