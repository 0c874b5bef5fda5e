/*
 * Checks that ModuleCacheFile moves common-module data from older XML files into its binary cache
 * and round-trips control types. Touching HistoryDataTest.home points user.home and the
 * preferences at a temp directory, and @Before deletes the cache files, so each test sees only
 * what it writes.
 */
package com.melnorel.szviewer.pc.data.cache

import java.nio.file.Files

import com.melnorel.szviewer.common.address.kline.{ABSKWPAddress, ATKWPAddress, EngineKWPAddress}
import com.melnorel.szviewer.common.detect.{AddressId, CommonModules}
import com.melnorel.szviewer.common.id.SuzukiSourceId
import com.melnorel.szviewer.common.sdlmod.control.control.{FIX_ADVANCE_01, IAC_00}
import com.melnorel.szviewer.pc.data.cache.common.CommonModulesXML
import com.melnorel.szviewer.pc.data.cache.control.UnsupportedControlType
import com.melnorel.szviewer.pc.data.history.HistoryDataTest
import com.melnorel.szviewer.pc.general.Config
import org.junit.Assert._
import org.junit.{Before, Test}

final class ModuleCacheTest {
  // Must run before Config.Paths is first used, so that the cache paths fall under the temp home.
  HistoryDataTest.home
  private val engine = AddressId(EngineKWPAddress, Some("33920-76JA"))

  @Before def noCacheFiles(): Unit =
    Seq(Config.Paths.cacheFile, Config.Paths.cache01XML, Config.Paths.legacyUnitsXML).foreach(_.delete())

  @Test def legacyUnitsMoveIntoBinaryCache(): Unit = {
    Files.write(Config.Paths.legacyUnitsXML.toPath,
      """<units><unit id="33920-76JA"><commons><address id="KWP/19"/><address id="KWP/29"/></commons></unit></units>""".getBytes("UTF-8"))
    val cache = ModuleCacheFile.load()
    // The two address ids from the XML come back as the AT and ABS addresses.
    assertEquals(Set(ATKWPAddress, ABSKWPAddress), cache.commonModulesCache.getCommons(engine))

    val sourceId = SuzukiSourceId(EngineKWPAddress, Some("33920-76JA"), None)
    cache.controlCache.updateControlType(sourceId, IAC_00, UnsupportedControlType)
    cache.save()
    assertTrue(Config.Paths.cacheFile.isFile)
    // Saving writes the binary file and removes the legacy XML.
    assertFalse(Config.Paths.legacyUnitsXML.exists)

    val back = ModuleCacheFile.tryLoad().get
    assertEquals(Set(ATKWPAddress, ABSKWPAddress), back.commonModulesCache.getCommons(engine))
    assertEquals(Some(UnsupportedControlType), back.controlCache.controlType(sourceId, IAC_00))
    // A control that was never given a type stays None.
    assertEquals(None, back.controlCache.controlType(sourceId, FIX_ADVANCE_01))
  }

  @Test def codedCache01IsRead(): Unit = {
    val m = new CommonModules
    m.addCommons(Set(engine, AddressId(ATKWPAddress, Some("38880-76J0"))))
    val xml = CommonModulesXML.generateXML(m).toString
    // The generated XML stores address ids in a form without "KWP/".
    assertFalse(xml.contains("KWP/"))
    Files.write(Config.Paths.cache01XML.toPath, xml.getBytes("UTF-8"))
    // getCommons(engine) gives the other members of the engine's group, not the engine itself.
    assertEquals(Set(ATKWPAddress), ModuleCacheFile.load().commonModulesCache.getCommons(engine))
  }
}
