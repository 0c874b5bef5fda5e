package com.melnorel.szviewer.common.sdlmod.data.value.data

/**
  * Latest Data as Byte-Array and history for it
  */
final case class CurrentData(changeHistory: ChangeHistory, data: Array[Byte])
