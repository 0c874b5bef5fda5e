/*
 * Pairs a data reader with titled values; the engine, AT and ABS data default to None.
 */
package com.melnorel.szviewer.common.sdlmod.data.local

import com.melnorel.szviewer.common.sdlmod.data.TitleValue
import com.melnorel.szviewer.common.sdlmod.data.reader.DataReader

trait Local {
	def dataReader: DataReader
	def titleValues: IndexedSeq[TitleValue]

	/**
	 * This is true when any title value has a monitor, and false for an empty sequence.
	 */
	def isMonitor:Boolean = titleValues.exists{
		            tv => tv.monitor.isDefined
	            }

	def engineDataOpt:Option[EngineData] = None
	def atDataOpt:Option[ATData] = None
	def absDataOpt:Option[ABSData] = None
}
