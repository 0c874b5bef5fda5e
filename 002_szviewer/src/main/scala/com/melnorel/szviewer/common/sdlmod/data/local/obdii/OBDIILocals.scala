/*
 * Builds a table of OBD-II PID readings and turns a source's PID list into data readers, each
 * paired with a Local. While the object initializes, the block of pid calls fills mapValues. That
 * table maps a PID byte to an ordered list of titled values, so one PID can carry several
 * readings. generateOBDIILocals asks a factory for one DataReader per PID and wraps it in a
 * SimpleLocal. The Local holds that PID's titled values, or a single raw greedyValue entry when
 * the PID is not in the table. The OBDIISourceId overloads only take the PID list and the reader
 * factory from the source.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.obdii

import com.melnorel.szviewer.common.id.OBDIISourceId
import com.melnorel.szviewer.common.lang._
import com.melnorel.szviewer.common.sdlmod.data.decoder.Decoder
import com.melnorel.szviewer.common.sdlmod.data.local.{Local, SimpleLocal}
import com.melnorel.szviewer.common.sdlmod.data.reader.DataReader
import com.melnorel.szviewer.common.sdlmod.data.value.data.{CurrentData, ChangeHistory}
import com.melnorel.szviewer.common.sdlmod.data.value.byte1._
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue
import com.melnorel.szviewer.common.sdlmod.data.value.bytesvar.HexValue
import com.melnorel.szviewer.common.sdlmod.data.TitleValue
import com.melnorel.szviewer.common.sdlmod.data.value.Value
import com.melnorel.szviewer.common.util.Bytes

import scala.collection.mutable

object OBDIILocals {
  // Shows the whole raw answer of an unknown PID as bytes
  val greedyValue = new Value {
    // The decoder reports a change when any of entries 0 to 31 of changedBits is non-zero.
    // Positions past the array's length are skipped, so an empty or short array cannot throw, and
    // an empty one reports no change.
    override def decoder: Decoder = new Decoder {
      val byteIndices = 0 until 32
      override def isChanged(changeHistory: ChangeHistory): Boolean =
        byteIndices.exists{p =>
          p < changeHistory.bitChanges.changedBits.length && changeHistory.bitChanges.changedBits(p) != 0
        }

    }

    override def unit: LangString = LangString.empty

    // With no data there is nothing to show, so the result is None. Otherwise the text is whatever
    // Bytes.bytes renders for the full data.
    override def value(currentData: CurrentData): Option[LangString] =
      if (currentData.data.nonEmpty)
        Some(LangString(Bytes.bytes(currentData.data)))
      else
        None
  }

  /**
   * This table is filled by the initializer block below. It must be declared before that block:
   * object vals are set in source order, so a later declaration would still be null when pid first
   * runs.
   */
  val mapValues = new mutable.HashMap[Byte, mutable.Buffer[TitleValue]]

  {
    // For example, trim("Short", 1) gives "Short term fuel trim. Bank 1".
    def trim(t:String,bank:Int) = s"$t term fuel trim. Bank $bank"

    pid(0x01, "Monitor status", HexValue(0,4))

    pid(0x03, "Fuel system status", HexValue(0,2))

    pid(0x04, "Calculated load value", new ByteToRealValue(0, Units.percent, 100.0/255, 0))

    pid(0x05, Titles.engineTemp, new ByteToIntValue(0, Units.celsius, 1, -40))

    pid(0x06, trim("Short", 1), new ByteToRealValue(0, Units.percent, 0.78125, -100))
    pid(0x07, trim("Long" , 1), new ByteToRealValue(0, Units.percent, 0.78125, -100))

    pid(0x08, trim("Short", 2), new ByteToRealValue(0, Units.percent, 0.78125, -100))
    pid(0x09, trim("Long" , 2), new ByteToRealValue(0, Units.percent, 0.78125, -100))

    pid(0x0B, "Intake manifold absolute pessure", new ByteToIntValue(0, Units.kpa))
    pid(0x0C, Values.EngineRpm, new WordToRealValue(0, Units.rpm, 0.25, 0))
    pid(0x0D, Values.Speed, new ByteToIntValue(0, Units.kmh))

    pid(0x0E, Titles.advanceTime, new ByteToRealValue(0, Units.degreeAngle, 0.5, -64))
    pid(0x0F, Titles.intakeTemp, new ByteToIntValue(0, Units.celsius, 1, -40))
    pid(0x10, "Air flow rate (MAF)", new WordToRealValue(0, Units.gPerS,100/10000.0,0))

    pid(0x11, "Absolute throttle position", new ByteToRealValue(0, Units.percent, 100/255.0, 0))

    pid(0x13, "Oxygen sensors location", HexValue(0,1))

    // Adds two entries under the same PID, in this order. The entries differ in unit and scaling,
    // and their first arguments are 0 and 1. For 0x14 with bank 1 and sensor 1, the titles are
    // "O2S B1S1" and "O2S B1S1 short trim".
    def oxygenSensor(pidValue: Int, bank: Int, sensor: Int) {
      val title = s"O2S B${bank}S${sensor}"
      OBDIILocals.pid(pidValue, title, new ByteToRealValue(0, Units.volt, 0.005, 0))
      OBDIILocals.pid(pidValue, title + " short trim", new ByteToRealValue(1, Units.percent, 0.78125, -100))
    }

    oxygenSensor(0x14, 1, 1)
    oxygenSensor(0x15, 1, 2)
    oxygenSensor(0x16, 1, 3)
    oxygenSensor(0x17, 1, 4)
    oxygenSensor(0x18, 2, 1)
    oxygenSensor(0x19, 2, 2)
    oxygenSensor(0x1A, 2, 3)
    oxygenSensor(0x1B, 2, 4)

    val obdTypeMap = Map(
      0x01 -> "OBD II (California ARB)",
      0x02 -> "OBD(Federal EPA)",
      0x03 -> "OBD and OBD II",
      0x04 -> "OBD I",
      0x05 -> "Not OBD compliant",
      0x06 -> "EOBD",
      0x07 -> "EOBD and OBD II",
      0x08 -> "EOBD and OBD",
      0x09 -> "EOBD, OBD and OBD II",
      0x0A -> "JOBD",
      0x0B -> "JOBD and OBD II",
      0x0C -> "JOBD and EOBD",
      0x0D -> "JOBD, EOBD, and OBD II",
      0x0E -> "Heavy Duty Vehicles(EURO IV) B1",
      0x0F -> "Heavy Duty Vehicles(EURO V) B2",
      0x10 -> "Heavy Duty Vehicles(EURO EEC) C (gas engines)",
      0x11 -> "Engine Manufacturer Diagnostics(EMD)",
      0x12 -> "Engine Manufacturer Diagnostics Enhanced (EMD+)",
      0x13 -> "Heavy Duty On-Board Diagnostics (Child / Partial) (HD OBD-C)",
      0x14 -> "Heavy Duty On-Board Diagnostics (HD OBD)",
      0x15 -> "World Wide Harmonized OBD(WWH OBD)",
      0x17 -> "Heavy Duty Euro OBD Stage I without NOx control (HD EOBD-I)",
      0x18 -> "Heavy Duty Euro OBD Stage I with NOx control (HD EOBD-I N)",
      0x19 -> "Heavy Duty Euro OBD Stage II without NOx control (HD EOBD-II)",
      0x1A -> "Heavy Duty Euro OBD Stage II with NOx control (HD EOBD-II N)",
      0x1C -> "Brazil OBD Phase 1 (OBDBr-1)",
      0x1D -> "Brazil OBD Phase 2(OBDBr-2)",
      0x1E -> "Korean OBD (KOBD)",
      0x1F -> "India OBD I (IOBD I)",
      0x20 -> "India OBD II (IOBD II)",
      0x21 -> "Heavy Duty Euro OBD Stage VI(HD EOBD-IV)"
    )

    // Codes missing from obdTypeMap, such as 0x16 and 0x1B, have no text here.
    pid(0x1C, "OBD type", MapValue(0, obdTypeMap.mapValues(LangString(_))))

    pid(0x1F, "Time since engine start", new WordToRealValue(0, Units.sec, 1, 0))

    pid(0x21, "Distance with MIL on", new WordToRealValue(0, Units.km, 1, 0))

    pid(0x2C, "Commanded EGR", new ByteToRealValue(0, Units.percent, 100.0/255, 0))
    pid(0x2D, "EGR error", new ByteToRealValue(0, Units.percent, 0.78125, -100))
    pid(0x2E, "Commanded Evaporative Purge", new ByteToRealValue(0, Units.percent, 100.0/255, 0))
    pid(0x2F, "Fuel level", new ByteToRealValue(0, Units.percent, 100.0/255, 0))
    pid(0x30, "Number of warm-ups since DTC cleared", new ByteToIntValue(0, LangString.empty, 1, 0))
    pid(0x31, "Distance since DTC cleared", new WordToRealValue(0, Units.km, 1, 0))
    pid(0x33, "Barometric pressure", new ByteToIntValue(0, Units.kpa, 1, 0))
    // Returns a (short, long) pair, and pid uses the short one as the monitor name. For (1,1) the
    // pair is "Catalyst B1S1" and "Catalyst temperature Bank 1 Sensor 1".
    def catalystTemp(bank: Int, sensor:Int): (LangString, LangString) = {
      LangString(s"Catalyst B${bank}S$sensor") ->
        LangString(s"Catalyst temperature Bank $bank Sensor $sensor")
    }
    pid(0x3C, catalystTemp(1,1), new WordToRealValue(0, Units.celsius, 0.1, -40))
    pid(0x3D, catalystTemp(2,1), new WordToRealValue(0, Units.celsius, 0.1, -40))
    pid(0x3E, catalystTemp(1,2), new WordToRealValue(0, Units.celsius, 0.1, -40))
    pid(0x3F, catalystTemp(2,2), new WordToRealValue(0, Units.celsius, 0.1, -40))

    pid(0x41, "Monitor status this driving cycle", HexValue(0,4))

    pid(0x42, Values.BatteryVoltage, new WordToRealValue(0, Units.volt, 0.001, 0))

    pid(0x43, "Absolute load", new WordToRealValue(0, Units.percent, 100.0/255, 0))
    pid(0x44, "Commanded equivalence ratio", new WordToRealValue(0, LangString.empty, 2.0/65535, 0))
    pid(0x45, "Relative throttle position", new ByteToRealValue(0, Units.percent, 100.0/255, 0))
    pid(0x46, "Ambient air temperature", new ByteToIntValue(0, Units.celsius, 1, -40))
    pid(0x47, "Relative throttle position B", new ByteToRealValue(0, Units.percent, 100.0/255, 0))
    pid(0x48, "Relative throttle position C", new ByteToRealValue(0, Units.percent, 100.0/255, 0))
    pid(0x49, "Accelerator pedal Position D", new ByteToRealValue(0, Units.percent, 100.0/255, 0))
    pid(0x4A, "Accelerator pedal Position E", new ByteToRealValue(0, Units.percent, 100.0/255, 0))
    pid(0x4B, "Accelerator pedal Position F", new ByteToRealValue(0, Units.percent, 100.0/255, 0))
    pid(0x4C, "Commanded throttle actuator control", new ByteToRealValue(0, Units.percent, 100.0/255, 0))
  }

  /**
   * The pair is read as (monitor name, title). Each call appends to the PID's buffer, creating the
   * buffer on first use, so repeated PIDs keep every entry in call order.
   */
  def pid(pidInt: Int, title: (LangString, LangString), value: Value) {
    // Keys are Bytes so that lookups with the Byte PIDs in generateOBDIILocals match. Every PID
    // registered here is below 0x80, so toByte does not wrap any of them.
    val buf = mapValues.getOrElseUpdate(pidInt.toByte, new mutable.ArrayBuffer[TitleValue])
    buf += TitleValue(title._2, monitor = Some(title._1), value = value, isUnknown = false)
  }

  def pid(pidInt: Int, valueInfo: ValueInfo, value: Value) {
    pid(pidInt, valueInfo.titles, value)
  }

  /**
   * The same text is used for both the monitor name and the title.
   */
  def pid(pidInt: Int, title: String, value: Value) {
    val langString = LangString(title)
    pid(pidInt, (langString, langString), value)
  }

  /**
   * Each PID's reader from newDataReader becomes the key. If two PIDs give equal readers, the
   * later entry replaces the earlier one.
   */
  def generateOBDIILocals(pids: Seq[Byte], newDataReader: (Byte) => DataReader): mutable.Map[DataReader, Local] = {
    val ret = new mutable.HashMap[DataReader, Local]

    pids.foreach {pid =>

      // This entry is used only for PIDs that are not in mapValues. Its title and monitor name
      // both come from the PID in hex, and greedyValue shows the raw answer.
      def newRawValue() = {
        val title = LangString("PID " + Bytes.hexByte(pid))
        TitleValue(
          title = title,
          isUnknown = false,
          value = greedyValue,
          monitor = Some(title)
        )
      }

      // The entries are copied into a new buffer, so each Local gets its own list rather than the
      // shared buffer held in mapValues.
      val values = new mutable.ArrayBuffer[TitleValue]
      mapValues.get(pid) match {
        case Some(vs) =>
          vs.foreach(values += _)
        case None =>
          values += newRawValue()
      }
      val dataReader = newDataReader(pid)
      ret(dataReader) = new SimpleLocal(dataReader, values)
    }
    ret
  }

  def generateOBDIILocals(sourceId: OBDIISourceId): mutable.Map[DataReader, Local] =
    // Adapts a source to the general overload by using its PID list and its own reader factory.
    generateOBDIILocals(sourceId.pids, {pid: Byte => sourceId.newDataReader(pid)})

  /**
   * Calls newDataReader again for each PID instead of reusing the keys from generateOBDIILocals.
   * The readers come back in the same order as sourceId.pids.
   */
  def allDataReaders(sourceId: OBDIISourceId): IndexedSeq[DataReader] = sourceId.pids.map(sourceId.newDataReader)

}
