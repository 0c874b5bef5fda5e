/*
 * Turns values read from one CurrentData snapshot into a buffer of LocalLine rows. Each add method
 * resolves the value, returns without adding when it is absent, keeps only the first title of the
 * pair, and asks the value's decoder whether the change history marks it changed. Both lines and s
 * return the same live buffer, so lines added later still show up to earlier callers.
 */
package com.melnorel.szviewer.common.sdlmod.data.line

import com.melnorel.szviewer.common.lang.{LangString, ValueInfo}
import com.melnorel.szviewer.common.sdlmod.data.value.{DoubleValue, Value}
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

import scala.collection.mutable.ArrayBuffer

class LocalLinesGenerator(val currentData: CurrentData) {

	private val buffer = new ArrayBuffer[LocalLine]

	def add(
			      t: Tuple2[LangString, LangString],
			      v:Value
	      ):Unit = {
		val fvo = v.fullValue(currentData)
		// A value with no full value adds no row, so there can be fewer rows than calls.
		if (fvo.isEmpty)
			return
		val value = fvo.get
		val title = t._1
		buffer += LocalLine(title, value, v.decoder.isChanged(currentData.changeHistory))
	}

	def addDouble(
			             t: Tuple2[LangString, LangString],
			             v: DoubleValue,
			             f: (Double) => String
	             ): Unit = {
		val x = v.doubleValue(currentData)
		if (x.isEmpty)
			return
		val d = x.get
		val value = f(d)
		val title = t._1
		// The formatted number fills both parts of the LangString, and the value's unit suffix is
		// then appended.
		val fullValue = LangString(value, value) + v.suffixUnit
		buffer += LocalLine(title, fullValue, v.decoder.isChanged(currentData.changeHistory))
	}

	def add(t: (LangString, LangString), v: DoubleValue, f: Double => String): Unit = addDouble(t, v, f)

	def addDoubleV(t: ValueInfo, v: DoubleValue, f: (Double) => String): Unit = {
		addDouble(t.titles, v, f)
	}

	def addPairOpt(
			              t: Option[Int] => (LangString, LangString),
			              v1: Value,
			              v2: Value
	              ): Unit = {
		val fvo = (v1.fullValue(currentData), v2.fullValue(currentData))
		// With only v1 present, one row gets the t(None) title. When v2 is present, two rows get
		// the t(Some(1)) and t(Some(2)) titles, and a missing v1 is shown as LangString.dash. With
		// neither present, nothing is added.
		fvo match {
			case (Some(fv1), None) =>
				val title1 = t(None)._1
				buffer += LocalLine(title1, fv1, v1.decoder.isChanged(currentData.changeHistory))
			case (_, Some(fv2)) =>
				val fv1 = fvo._1.getOrElse(LangString.dash)
				val title1 = t(Some(1))._1
				val title2 = t(Some(2))._1
				buffer += LocalLine(title1, fv1, v1.decoder.isChanged(currentData.changeHistory))
				buffer += LocalLine(title2, fv2, v2.decoder.isChanged(currentData.changeHistory))
			case _ => //ignored
		}
	}

	def lines:ArrayBuffer[LocalLine] = buffer

	def s: ArrayBuffer[LocalLine] = buffer
}
