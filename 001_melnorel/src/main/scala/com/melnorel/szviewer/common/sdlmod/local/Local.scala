/*
 * Describes a block of data as a list of titled values: subclasses register each Value under a
 * title through the implicit `as`/`asVerbose` syntax, which appends to the shared values buffer.
 * On first use of len, the byte positions claimed by all decoders are scanned, and each uncovered
 * position below the highest one gets a placeholder entry. forAllDecoders then visits the
 * registered entries plus placeholders for bytes past len, and rows and rowInfo build display rows
 * or title/value pairs from that walk.
 */
package com.melnorel.szviewer.common.sdlmod.local

import com.melnorel.szviewer.common.lang.{LangString, ValueInfo}
import com.melnorel.szviewer.common.sdlmod.address.Address
import com.melnorel.szviewer.common.sdlmod.local.value.{ByteToIntValue, CurrentData, Value}

import scala.collection.mutable
import scala.collection.mutable.ArrayBuffer

abstract class Local {
  def s(eng: String)                 = LangString(eng)
  def s(eng: String, rus: String)    = LangString(eng, rus)

  val values: ArrayBuffer[TitleValue] = new ArrayBuffer

  /**
   * `as` also uses the title as the monitor label, while `asVerbose` leaves monitor empty; the
   * same split holds in the three classes below.
   */
  implicit class As(title: String) {
    def as       (value: Value): Unit = values += TitleValue(LangString(title),              Some(LangString(title)), value, isUnknown = false)
    def asVerbose(value: Value): Unit = values += TitleValue(LangString(title),              None,                    value, isUnknown = false)
  }
  implicit class As2(title: LangString) {
    def as       (value: Value): Unit = values += TitleValue(title,                          Some(title),             value, isUnknown = false)
    def asVerbose(value: Value): Unit = values += TitleValue(title,                          None,                    value, isUnknown = false)
  }
  /**
   * In the pair, the first element becomes the monitor label and the second the row title.
   */
  implicit class As3(title: (LangString, LangString)) {
    def as       (value: Value): Unit = values += TitleValue(title._2,                       Some(title._1),          value, isUnknown = false)
    def asVerbose(value: Value): Unit = values += TitleValue(title._2,                       None,                    value, isUnknown = false)
  }
  implicit class As4(valueInfo: ValueInfo) {
    def as       (value: Value): Unit = values += TitleValue(valueInfo.longTitle,            Some(valueInfo.shortTitle), value, isUnknown = false)
    def asVerbose(value: Value): Unit = values += TitleValue(valueInfo.longTitle,            None,                       value, isUnknown = false)
  }

  def isMonitor: Boolean = values.exists(_.monitor.isDefined)

  def unknownTitleValue(pos: Int) = TitleValue(Local.unknownTitle, None, new ByteToIntValue(pos), isUnknown = true)

  /**
   * Example: decoders using bytes 0, 1 and 3 give len 4 and one placeholder for byte 2. With no
   * values, len is 0 and nothing is added.
   */
  def initValues(): Int = {
    var len = 0
    val byteUsed = new mutable.BitSet
    values.foreach(tv => {
      tv.value.decoder.byteNums.foreach(p => {
        byteUsed += p
        len = math.max(len, p+1)
      })
    })

    for (i <- 0 until len if !byteUsed(i)) {
      values += unknownTitleValue(i)
    }
    len
  }

  /**
   * Lazy, so gap filling runs once; values added after the first access are neither counted nor
   * gap-filled.
   */
  lazy val len: Int = initValues()

  /**
    * Applies forEach to every TitleValue, then to unknown values for positions from len up to dataLen.
    *
    * @param dataLen length of data to be painted
    * @param forEach action to be performed for each TitleValue
    */
  def forAllDecoders(dataLen: Int, forEach: TitleValue => Unit): Unit = {
    // Reading len first forces initValues, so placeholders are already in values before the
    // iteration.
    val ln = len
    values.foreach(forEach)
    if (dataLen > ln)
      for (start <- ln until dataLen)
        forEach(unknownTitleValue(start))
  }

  /**
   * ret is cleared and refilled; index follows visit order, starting at 0.
   */
  def rows(currentData: CurrentData, ret: mutable.Buffer[LocalRow]): Unit = {
    ret.clear()
    var index = 0
    forAllDecoders(currentData.data.length, v => {
      ret += LocalRow(index, v.title, v.monitor, v.value, v.isUnknown, currentData)
      index += 1
    })
  }

  def rowInfo(len: Int): ArrayBuffer[(LangString, Value)] = {
    val info = new ArrayBuffer[(LangString, Value)]
    forAllDecoders(len, v => {
      info += (v.title -> v.value)
    })
    info
  }
}

object Local {
  val unknownTitleString = "???"
  val unknownTitle = LangString(unknownTitleString)
}

abstract class SuzukiLocal(val address: Address, val partNumber: String, val familyNumber: String, val local: Int) extends Local

final case class TitleValue(title: LangString, monitor:Option[LangString], value:Value, isUnknown: Boolean)

final class TitleValuesGenerator {
  val buffer = new ArrayBuffer[TitleValue]

  def seq = buffer

  def add(valueInfo: ValueInfo, value: Value): Unit = {
    add(valueInfo.titles, value)
  }

  def add(title: (LangString, LangString), value: Value): Unit = {
    // Uses the same pair convention as As3: the first element is the monitor label, the second the
    // title.
    buffer += TitleValue(title._2, Some(title._1), value, isUnknown = false)
  }
}

final case class LocalRow(index: Int, title: LangString, monitor:Option[LangString], value:Value, isUnknown: Boolean, currentData: CurrentData) {
  def posInfo = value.decoder.posInfo
  /**
   * Computed once at construction; fullValue substitutes a dash when it is None.
   */
  val fullValueOpt = value.fullValue(currentData)
  def fullValue = fullValueOpt.getOrElse(LangString.dash)
  def raw = value.decoder.rawValue(currentData.data)
}
