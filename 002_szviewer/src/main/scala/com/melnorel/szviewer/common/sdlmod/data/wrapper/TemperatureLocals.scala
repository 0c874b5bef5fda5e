/*
 * Finds which addresses carry temperature readings and rewrites Celsius values into the
 * temperature unit of the current locale. The address set is built from the Suzuki, Renault, UDS
 * and general local maps, keeping each address whose locals hold a temperature value. OBD-II
 * addresses are accepted without a lookup. wrapLocal converts Celsius values only when the locale
 * is not Celsius.
 */
package com.melnorel.szviewer.common.sdlmod.data.wrapper

import com.melnorel.szviewer.common.address.{Address, OBDIIAddress}
import com.melnorel.szviewer.common.lang.{LangString, Units}
import com.melnorel.szviewer.common.lang.locale.TemperatureLocale
import com.melnorel.szviewer.common.sdlmod.data.local.Local
import com.melnorel.szviewer.common.sdlmod.data.reader.DataReader
import com.melnorel.szviewer.common.sdlmod.data.value.wrap.{RecalcDoublePaddedValue, RecalcIntPaddedValue}
import com.melnorel.szviewer.common.sdlmod.data.value.{DoubleValue, IntValue, Value}
import com.melnorel.szviewer.common.sdlmod.data.Locals

import scala.collection.mutable
import scala.collection.mutable.HashSet

object TemperatureLocals {
  /**
   * OBD-II addresses short-circuit to true, so the set is only consulted for other address types.
   */
  def supportsTemperature(address: Address):Boolean = address.isInstanceOf[OBDIIAddress] || addressesForTemperature(address)
  
  /**
   * Built once, when the object is first used, from Locals.localMaps as it stands then; locals
   * added later do not change it.
   */
  val addressesForTemperature: collection.Set[Address] = {
    val set = new HashSet[Address]()
    def process(map: mutable.HashMap[(Address,String), mutable.HashMap[DataReader, Local]]): Unit = {
      for (((address, _), locals) <- map) {
        if (containsTemperature(locals)) {
          set += address
        }
      }
    }
    val localMaps = Locals.localMaps
    process(localMaps.suzukiLocals)
    process(localMaps.renaultLocals)
    process(localMaps.udsLocals)
    // General locals are keyed by address alone, not by an (address, string) pair, so process
    // cannot take them and they are walked here directly.
    for ((address, locals) <- localMaps.generalLocals) {
      if (containsTemperature(locals)) {
        set += address
      }
    }
    set
  }
  
  def wrapLocal(local: Local): Local = {
    val locale = TemperatureLocale.locale
    val unit = Units.celsius
    // Returns the local unchanged when no conversion is needed, either because the locale is
    // Celsius or because no title value is in Celsius.
    if (locale.isCelsius || !local.titleValues.exists(_.value.unit == unit))
      local
    else {
      LocalWrapper.convertLocal(local,wrapValue(_,locale,unit))
    }
  }
  
  private def containsTemperature(localMap: mutable.HashMap[DataReader, Local]): Boolean = {
    localMap.values.exists(_.titleValues.exists(_.value.isTemperature))
  }

  private def wrapValue(value: Value, locale: TemperatureLocale, unit: LangString): Option[Value] = {
    // Only Int and Double values in Celsius get a recalculating wrapper; values in other units and
    // other value types give None.
    if (value.unit == unit) {
      value match {
        case v:IntValue =>
          Some(new RecalcIntPaddedValue(v, locale.unit, locale.convertFromCelsiusInt))
        case v:DoubleValue =>
          Some(new RecalcDoublePaddedValue(v, locale.unit,locale.convertFromCelsiusDouble))
        case _ => None
      }
    } else {
      None
    }
  }
}
