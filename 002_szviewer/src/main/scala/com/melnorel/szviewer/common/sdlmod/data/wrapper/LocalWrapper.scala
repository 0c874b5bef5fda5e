/*
 * Rebuilds a Local record and its optional engine, automatic-transmission and ABS sections by
 * passing each held Value through a caller-supplied function and placing the results in new
 * anonymous instances. convertLocal maps the title values and hands each present section to
 * convertEngine, convertAT or convertABS. Those call wrap once per field, which keeps the prior
 * value wherever the function yields None or a value of an unfitting type. The data reader is
 * carried over as is, and no state is kept between calls.
 */
package com.melnorel.szviewer.common.sdlmod.data.wrapper

import com.melnorel.szviewer.common.sdlmod.data.TitleValue
import com.melnorel.szviewer.common.sdlmod.data.value._
import com.melnorel.szviewer.common.sdlmod.data.local._
import com.melnorel.szviewer.common.sdlmod.data.reader.DataReader

object LocalWrapper {

  def convertLocal(local: Local, wrapFunc: Value => Option[Value]): Local = {
    // A None result keeps the original TitleValue object. Some(x) builds a new one with the same
    // title, monitor and isUnknown flag. Unlike wrap there is no type check here, so any Value may
    // replace the old one. The result is turned into an array once, so the returned Local gives
    // the same converted values on every titleValues call instead of running wrapFunc again.
    val newTitleValues = local.titleValues.map { originalTitleValue =>
      val t = originalTitleValue.title
      val m = originalTitleValue.monitor
      val newValue = wrapFunc(originalTitleValue.value) match {
        case Some(x) => new TitleValue(t, m, x, originalTitleValue.isUnknown)
        case _ => originalTitleValue
      }
      newValue
    }.toArray
    // Absent sections stay None. Present ones are converted right away, before the new Local
    // exists.
    val newEngineDataOpt = local.engineDataOpt.map(convertEngine(_, wrapFunc))
    val newAtDataOpt = local.atDataOpt.map(convertAT(_, wrapFunc))
    val newAbsDataOpt = local.absDataOpt.map(convertABS(_, wrapFunc))
    // Read once here, so the new Local returns this same reader on every call.
    val dr = local.dataReader
    new Local {
      override def dataReader: DataReader = dr
      override def titleValues: IndexedSeq[TitleValue] = newTitleValues
      override def engineDataOpt: Option[EngineData] = newEngineDataOpt
      override def atDataOpt: Option[ATData] = newAtDataOpt
      override def absDataOpt: Option[ABSData] = newAbsDataOpt
    }
  }

  def convertABS(absData: ABSData, wrapFunc: Value => Option[Value]): ABSData = {
    // A is inferred from each field's static type, for example DoubleValue for frontRight and
    // BooleanValue for braking. The Manifest bound is passed on to wrap for its runtime type test.
    def w[A <: Value : Manifest](prev: A): A = {
      wrap(prev, wrapFunc)
    }

    val newFrontRight = w(absData.frontRight)
    val newFrontLeft = w(absData.frontLeft)
    val newRearRight = w(absData.rearRight)
    val newRearLeft = w(absData.rearLeft)
    val newGSensor = w(absData.gSensor)
    val newBraking = w(absData.braking)
    // The fields are vals, so each converted value is fixed when this instance is built.
    new ABSData {
      override val frontRight: DoubleValue = newFrontRight
      override val frontLeft: DoubleValue = newFrontLeft
      override val rearRight: DoubleValue = newRearRight
      override val rearLeft: DoubleValue = newRearLeft
      override val gSensor: DoubleValue = newGSensor
      override val braking: BooleanValue = newBraking
    }
  }

  def convertEngine(engineDataLocal: EngineData, wrapFunc: Value => Option[Value]): EngineData = {
    def w[A <: Value : Manifest](prev: A): A = {
      wrap(prev, wrapFunc)
    }

    // Fields declared as plain Value here, such as control1, control2 and the four lambda fields,
    // accept any Value the function returns. The DoubleValue fields keep their old value unless a
    // DoubleValue comes back.
    val newControl1 = w(engineDataLocal.control1)
    val newControl2 = w(engineDataLocal.control2)
    val newOilTemp = w(engineDataLocal.oilTemp)
    val newEngineTemp = w(engineDataLocal.engineTemp)
    val newAbsPressure = w(engineDataLocal.absPressure)
    val newEngineRPM = w(engineDataLocal.engineRpm)
    val newSpeed = w(engineDataLocal.speed)
    val newIntakeTemp = w(engineDataLocal.intakeTemp)
    val newAirFlow = w(engineDataLocal.airFlow)
    val newThrottle = w(engineDataLocal.throttle)
    val newBarPressure = w(engineDataLocal.barPressure)
    val newBarPressureMmHg = w(engineDataLocal.barPressureMmHg)
    val newVoltage = w(engineDataLocal.voltage)
    val newAdvanceAngle = w(engineDataLocal.advanceAngle)
    val newFuelPulse1 = w(engineDataLocal.fuelPulse1)
    val newFuelPulse2 = w(engineDataLocal.fuelPulse2)
    val newShortTrim1 = w(engineDataLocal.shortTrim1)
    val newLongTrim1 = w(engineDataLocal.longTrim1)
    val newTotalTrim1 = w(engineDataLocal.totalTrim1)
    val newShortTrim2 = w(engineDataLocal.shortTrim2)
    val newLongTrim2 = w(engineDataLocal.longTrim2)
    val newTotalTrim2 = w(engineDataLocal.totalTrim2)
    val newLambdaBank1Front = w(engineDataLocal.lambdaBank1Front)
    val newLambdaBank2Front = w(engineDataLocal.lambdaBank2Front)
    val newLambdaBank1Rear = w(engineDataLocal.lambdaBank1Rear)
    val newLambdaBank2Rear = w(engineDataLocal.lambdaBank2Rear)
    val newFuelLevel = w(engineDataLocal.fuelLevel)
    new EngineData {
      override val control1: Value = newControl1
      override val control2: Value = newControl2
      override val oilTemp: DoubleValue = newOilTemp
      override val engineTemp: DoubleValue = newEngineTemp
      override val absPressure: DoubleValue = newAbsPressure
      override val engineRpm: DoubleValue = newEngineRPM
      override val speed: DoubleValue = newSpeed
      override val intakeTemp: DoubleValue = newIntakeTemp
      override val airFlow: DoubleValue = newAirFlow
      override val throttle: DoubleValue = newThrottle
      override val barPressure: DoubleValue = newBarPressure
      override val barPressureMmHg: DoubleValue = newBarPressureMmHg
      override val voltage: DoubleValue = newVoltage
      override val advanceAngle: DoubleValue = newAdvanceAngle
      override val fuelPulse1: DoubleValue = newFuelPulse1
      override val fuelPulse2: DoubleValue = newFuelPulse2
      override val shortTrim1: DoubleValue = newShortTrim1
      override val longTrim1: DoubleValue = newLongTrim1
      override val totalTrim1: DoubleValue = newTotalTrim1
      override val shortTrim2: DoubleValue = newShortTrim2
      override val longTrim2: DoubleValue = newLongTrim2
      override val totalTrim2: DoubleValue = newTotalTrim2
      override val lambdaBank1Front: Value = newLambdaBank1Front
      override val lambdaBank2Front: Value = newLambdaBank2Front
      override val lambdaBank1Rear: Value = newLambdaBank1Rear
      override val lambdaBank2Rear: Value = newLambdaBank2Rear
      override val fuelLevel: DoubleValue = newFuelLevel
    }
  }

  /**
   * tc, selectorGear, shafts and solenoids are plain Value fields, so any returned Value replaces
   * them. The rest need a DoubleValue.
   */
  def convertAT(atDataLocal: ATData, wrapFunc: Value => Option[Value]): ATData = {
    def w[A <: Value : Manifest](prev: A): A = {
      wrap(prev, wrapFunc)
    }

    val newThrottle = w(atDataLocal.throttle)
    val newSpeed = w(atDataLocal.speed)
    val newVoltage = w(atDataLocal.voltage)
    val newAtTemp = w(atDataLocal.atTemp)
    val newTC = w(atDataLocal.tc)
    val newSlip = w(atDataLocal.slip)
    val newEngineRPM = w(atDataLocal.engineRpm)
    val newEngineTmp = w(atDataLocal.engineTemp)
    val newSelectorGear = w(atDataLocal.selectorGear)
    val newShafts = w(atDataLocal.shafts)
    val newSolenoids = w(atDataLocal.solenoids)
    new ATData {
      override val throttle: DoubleValue = newThrottle
      override val speed: DoubleValue = newSpeed
      override val voltage: DoubleValue = newVoltage
      override val atTemp: DoubleValue = newAtTemp
      override val tc: Value = newTC
      override val slip: DoubleValue = newSlip
      override val engineRpm: DoubleValue = newEngineRPM
      override val engineTemp: DoubleValue = newEngineTmp
      override val selectorGear: Value = newSelectorGear
      override val shafts: Value = newShafts
      override val solenoids: Value = newSolenoids
    }
  }

  // The wrapped value replaces the original only if it has the original's type
  def wrap[A <: Value : Manifest](prev: A, wrapFunc: Value => Option[Value]): A = {
    // The Manifest acts as a ClassTag, so the pattern x: A is a runtime class test on A's erased
    // class. Instances of subclasses of A also match. For example, if prev is a DoubleValue and
    // wrapFunc returns Some of a BooleanValue, prev is returned. It is returned too when wrapFunc
    // returns None.
    wrapFunc(prev) match {
      case Some(x: A) => x
      case _ => prev
    }
  }
}
