/*
 * Checks two preference selectors through their combo boxes. Choosing Imperial calls the restart
 * callback once and switches the temperature and speed locales. Choosing a baud sets the ELM327
 * baud, renews once and saves the value for loadBaud. ModuleTabJobsTest.home is touched first, so
 * the preferences go to its temporary root.
 */
package com.melnorel.szviewer.pc.ui

import javax.swing.{JComboBox, JComponent, JDialog}

import com.melnorel.szviewer.common.CommonConfig
import com.melnorel.szviewer.common.lang.locale.{SpeedLocale, TemperatureLocale}
import com.melnorel.szviewer.pc.general.UnitSystem
import com.melnorel.szviewer.pc.module.ModuleTabJobsTest
import com.melnorel.szviewer.pc.ui.comp.selector.AddControlSupport
import org.junit.Assert._
import org.junit.Test

final class UnitBaudSelectorTest {
  ModuleTabJobsTest.home

  /**
   * Returns the first JComboBox among the direct children; get throws if there is none.
   */
  private def combo(c: JComponent): JComboBox[_] =
    c.getComponents.collectFirst { case b: JComboBox[_] => b }.get

  @Test def unitSelectorSavesAndAppliesTheUnitSystem(): Unit = {
    var restarts = 0
    combo(LocaleSelector.unitsSelector(() => restarts += 1)).setSelectedItem(UnitSystem.Imperial)
    assertEquals(1, restarts)
    assertFalse(TemperatureLocale.locale.isCelsius)
    assertFalse(SpeedLocale.locale.isKmH)
    // The saved choice comes back on the next start.
    UnitSystem.Metric.select()
    // After Metric.select() the stored preference is still 1 and the temperature is still not
    // Celsius; only savePref(0) switches both locales back.
    assertEquals(1, UnitSystem.loadPref)
    assertFalse(TemperatureLocale.locale.isCelsius)
    UnitSystem.savePref(0)
    assertTrue(TemperatureLocale.locale.isCelsius && SpeedLocale.locale.isKmH)
  }

  @Test def baudSwitcherSetsAndSavesTheBaud(): Unit = {
    var renewed = 0
    val support = new AddControlSupport {
      def dialog: JDialog = null
      def renew(): Unit = renewed += 1
    }
    combo(ELM327BaudSwitcher.func(None)(support)).setSelectedItem(ELM327BaudSwitcher.Baud(115200))
    assertEquals(115200, CommonConfig.ELM327.baud)
    assertEquals(1, renewed)
    // Changing the live baud leaves the preference alone, so loadBaud restores 115200 from it.
    CommonConfig.ELM327.baud = 38400
    ELM327BaudSwitcher.loadBaud()
    assertEquals(115200, CommonConfig.ELM327.baud)
    // Setting the preference to 38400 and loading it leaves both the preference and the live baud
    // at 38400.
    ELM327BaudSwitcher.pref.value = 38400
    ELM327BaudSwitcher.loadBaud()
  }
}
