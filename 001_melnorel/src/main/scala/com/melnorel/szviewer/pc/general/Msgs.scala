/*
 * Supplies all user-interface text for the viewer. An abstract base class holds English defaults
 * and small formatting helpers, and each concrete language object must supply its id and title and
 * may override the defaults. The companion picks the active language once at startup: a saved
 * preference wins when it names a known id, otherwise the system locale decides. UI code reads
 * that choice through a volatile variable; switchTo changes it and saves it, and m picks the
 * matching side of a LangString.
 */
package com.melnorel.szviewer.pc.general

import java.util.Locale

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.sdlmod.body.impl.StartAnswer
import com.melnorel.szviewer.pc.general.lang.{EnglishMsgs, RussianMsgs}
import com.sun.jna.Platform
import com.melnorel.szviewer.pc.util.Preference

/**
 * Every val below is evaluated when a language object is built, so these English texts are what a
 * subclass inherits unless it overrides them. langId is compared with the saved preference, and
 * langTitle is what toString shows.
 */
abstract class Msgs {

  val langSelect = "Language: "

  def langId:String
  def langTitle:String
  /**
   * Returning langTitle means an instance shows as its language name wherever it is turned into
   * text.
   */
  override def toString: String = langTitle

  /**
   * Interpolating Msgs.Version.title here initializes Version, and so runs its platform detection,
   * as soon as any language object is created.
   */
  val uiStarting      = s"Starting ${Msgs.Version.title}..."
  val uiCloseTab      = "Close tab"
  val terminated      = "Terminated."
  val uiMenuCut       = "Cut"
  val uiMenuCopy      = "Copy"
  val uiMenuPaste     = "Paste"
  val uiMenuSelectAll = "Select all"
  val unitSelect      = "Units: "

  val spTitle         = "Select adapter"
  val spSearching     = "Searching..."
  val spPortAdapter   = "Port/Adapter"
  val spPortInfo      = "Info"
  val spAdapterType   = "Supported adapters"
  val spBeforeStart   = "Please, remember to turn on the ignition key before connecting"
  val spConnectButton = "Connect"
  val spElm327BaudSelect     = "ELM327 baud rate: "
  val spElm327BaudSelectHint = "Serial port speed of an ELM327 adapter (USB/Bluetooth)"
  val spBaudDefault          = "default"

  val menuConnection    = "Connection"
  val menuSelectAdapter = "Connect..."
  val menuFreeAdapter   = "Disconnect"
  val menuExit          = "Exit"

  val menuTab           = "Tab"
  val menuScan          = "Raw values..."
  val menuCloseTab      = "Close tab"
  val menuModule        = "Module"

  val menuData              = "Data"
  val menuHistory           = "History"
  val menuViewHistory       = "View history..."
  val menuViewSmartGraph    = "View history (dependency)..."
  val menuExportHistory     = "Export history..."
  val menuSaveHistory       = "Save history..."

  val menuHelp          = "Help"
  val menuDebug         = "Debug info..."
  val menuAbout         = "About..."

  val tabNotAddressTab = "Not address tab"

  val debugInfoFastInit = "Low-level FI"
  val debugInfoModules       = "Modules"
  def debugInfoPort(id:String,address:String,info:String) = s"$id, $address: $info"
  val debugInfoLog           = "Log"

  val debugSettings = "Settings"
  val debugSettingsShowFTDIDups = "FTDI also as serial port (port/adapter list)"
  val debugSettingsCSAdapter = "Checksum verified by PassThru adapter itself (K-Line only)"

  val detectTitle       = "Detect"
  val detectRescan      = "Refresh"
  val detectRescanHint  = "Rescan control modules"
  def detectGroupHint(v:String) = s"Group: $v"
  val detectCU          = "Target"
  val detectGroup       = "Group"
  val detectInfo        = "Status"
  def detectNotDetected(v:String)  = s"Not detected: $v"
  /**
   * A zero total always gives "OK, no DTC", whatever actual is. For example, (0,0) gives that text
   * and (2,5) gives "DTC: 2/5".
   */
  def detectDTCInfo(actual:Int,total:Int) = if (total == 0) "OK, no DTC" else s"DTC: $actual/$total"
  val detectModuleInfo  = "Control module"
  val detectDTCs        = "DTC (Trouble codes)"
  val detectOpen        = "Open tab"
  val detectOpenHint    = "Open tabs for selected control modules"
  val detectSearching   = "Searching..."
  val detectId          = "Control module identifier"
  val detectToFind      = "To find"
  val detectNone        = "---"

  val linkNotConnected = "Not connected..."
  val linkPreparing    = "preparing"
  def linkWaitingForData(addr:String) = s"$addr control module found."
  val linkPreparingToConnect = "Preparing to connect..."
  val linkIdleState          = "Disconnected"
  /**
   * Optional parts are added only when present. Address "ECU" with info "KWP", Some("fast"), dots
   * ".." and Some(300) gives "Connecting to ECU (KWP, fast).. 300ms pause"; with both options None
   * it gives "Connecting to ECU (KWP)..".
   */
  def linkConnecting(address: Address,info:String,addInfo:Option[String],dots:String,pauseMs:Option[Int]):String = {
    val a = if (addInfo.nonEmpty) s", ${addInfo.get}" else ""
    val p = if (pauseMs.nonEmpty) s" ${pauseMs.get}ms pause" else ""
    s"Connecting to ${address.title} ($info$a)$dots$p"
  }
  def linkUnsupported(protocol:String) = s"$protocol is not supported by the adapter"
  def linkUnsupportedAddress(addr:Address):String = "The module is not supported with this adapter"
  def linkNoEcho:String = "K-Line is not connected - no echo"
  val linkNoAdapter    = "No adapter selected"
  def linkModuleFound(title: String) = s"$title control module found."
  def linkUnreachableHost(host:String) = s"Host unreachable ($host)"

  val linkKLineType     = "K-Line adapter"
  val linkKCANType      = "K+CAN adapter"
  val linkELMType       = "ELM327 adapter"
  val linkPassThruType  = "J2534/PassThru adapter"

  def linkReady(address: Address,info:String) = s"${address.title} connected ($info)"
  /**
   * With a key word, appends it and the length mode that StartAnswer derives from it, or "?" when
   * lengthModeOpt is empty. For example, msg "OK" and Some(5) gives "OK, KW=5/<mode>". With None,
   * msg is returned unchanged.
   */
  def linkKWInfo(msg:String,kw:Option[Int]) = kw match {
    case Some(x) => s"$msg, KW=$x/${new StartAnswer(x).lengthModeOpt.getOrElse("?")}"
    case None => msg
  }

  val ttMonitor         = "Monitor"
  val ttMonitorHint     = "Monitor (Overall Current Data)"
  val ttCurrentData     = "Current Data"
  val ttInfo            = "Module"
  val ttInfoHint        = "Module Info"
  val ttData            = "Data"
  val ttDataHint        = "Current data"
  val ttTableData       = "Table data"
  val ttTableDataHint   = "Current data (table)"
  val ttMonitors        = "Monitors"
  val ttDTCSEmpty       = "DTC"
  val ttDTCSToRead      = "DTC (reading...)"

  /**
   * The zero-total guard must come before the general Some case, or "(0/0)" would be shown. None
   * gives "DTC", Some((0,0)) gives "DTC (No errors)", and Some((3,7)) gives "DTC (3/7)".
   */
  def ttDTCs(errors:Option[(Int,Int)]):String = {
    var builder = "DTC"
    errors match {
      case Some(t) if t._2 == 0 =>
        builder += " (No errors)"
      case Some(t) =>
        builder += s" (${t._1}/${t._2})"
      case None =>
    }
    builder
  }
  val ttDTCsHint        = "Diagnostic trouble codes"

  def dtcClearError(info:String) = s"DTC(s) clear error: $info."
  val dtcInfoAction  = "DTC Info"
  val dtcClearAction = "Clear DTC(s)"
  val dtcClearQuestion = "Do you want to clear DTC(s)?"
  val dtcClearOk = "DTC(s) cleared."
  def dtcFound(count:Int) = s"Found $count DTC(s)"
  val dtcTableTitle = "Table"
  val dtcTextTitle  = "Text"

  def selectorDemoText(name:String) = s"$name: working without any adapter, all the data is emulated"
  val selectorWiFi = "Wi-Fi ELM327"
  val selectorDemo = "Demo mode (ELM327 emulation)"
  def selectorPassThru(vendor:String) = s"J2534/PassThru ($vendor)"
  def selectorFTDI(desc:String) = s"FTDI USB-adapter ($desc)"

  val currentOnlyChanged   = "Show only changed values"
  val currentResetChanges  = "Reset changes"
  val currentTPSHint       = "Tables per second"
  /**
   * Uses String.format with %s, so 2 becomes "Page 2".
   */
  def currentPage(num:Int) = "Page %s".format(num)
  val currentKnown = "Known"
  val currentColTitle  = "Title"
  val currentColValue  = "Value"
  val currentColMinMax = "Min .. Max"
  val currentColRaw    = "Raw (Hex)"

  val infoModule     = "Module"
  val infoType       = "Type"
  val infoConnectDT  = "Connected"
  val infoWorker     = "Port/Adapter"
  val infoConnection = "Connection"
  val infoLoading    = "Obtaining additional information"
  val infoRead        = "Read"
  val infoReadHint    = "Read module information"
  val infoReading     = "Reading module information"
  val infoPressToRead = "Press \"Read\" to read module information."

  val monitorsTitle        = "OBD-II monitors"
  val monitorsRead         = "Read"
  val monitorsReadHint     = "Read OBD-II monitors"
  val monitorsReading      = "Reading monitors"
  val monitorsPressToRead  = "Press \"Read\" to read OBD-II monitors."
  val monitorsNotSupported = "Monitors are not supported by the module."

  val rawInfo         = "Raw"
  val rawInfoHint     = "Raw values of the module"
  val rawInfoReading  = "Raw (reading...)"
  val rawRead         = "Read"
  val rawReadHint     = "Read all raw values of the module (takes some minutes)"
  val rawCopyAll      = "Copy all"
  val rawPressToRead  = "Press \"Read\" to read raw values."
  val rawWaiting      = "Waiting for the module..."

  def elmFake(version:String,t:String) = s"Fake $version adapter [$t]"
  val elmStrangeVersion = "Strange ELM327"
  val elmNoCAN   = "CAN bus not detected"
  val kcanCANMode = "CAN mode"

  val outputActionControl = "Output control"
  val outputActionStop    = "Stop control"
  val outputActionStopFull = "Stop output control"
  val outputUnsupported   = "Output control is not supported by the module"
  val outputColName       = "Control name"
  val outputColType       = "Control type"
  def outputError(v:String)  = s"Error ($v)"
  val outputInactive      = "Inactive"
  val outputActive        = "Active"
  val outputTypeOn        = "On"
  val outputTypeBoolean   = "On/Off"
  def outputTypeInt(min:Int,max:Int,unit:String) = s"$min..$max ($unit)"
  val outputChange        = "Change"

  val historySelect       = "Select history data"
  val historyTime         = "Time"
  val historyModule       = "Module"
  val historyTitle        = "Title"
  val historyDuration     = "Duration"
  val historySource       = "Source"
  val historySelectData   = "Data"
  def historyFrameTitle(s:String) = s"History $s"
  val historyRowTitle     = "Title"
  val historyRowValues    = "Values"
  val historyMemory       = "Memory"
  val historySaveTitle    = "Saving..."
  /**
   * The embedded newline puts the rename prompt on its own line below the history info.
   */
  def historySaveMessage(info:String) = s"Saving history: $info\nYou can change the title:"
  val historySaveError    = "Saving error. History was not saved."
  def historySaved(fileInfo:String)     = s"History was saved.\n$fileInfo"
  val historyGraphTitle   = "Graph"
  /**
   * true gives "Table (with raw)" and false gives just "Table".
   */
  def historyTableTitle(withRaw:Boolean) = s"Table${if (withRaw) " (with raw)" else ""}"
  val historyTableTime    = "Time (s)"
  val historyTableRange   = "Range"
  val historyCSVTime      = "Time data"
  val historyCSVTimeRelative = "Relative"
  val historyCSVTimeAbsolute = "Absolute"
  val historySmartXValue  = "Depends on (X)"
  val historySmartYValue  = "Value (Y)"
  val historySmartChoose  = "Not selected"
  val historySmartNoValues = "No data selected"

}

object Msgs {

  /**
   * Text that identifies this build of the program: its platform letter, bit width and product
   * title.
   */
  object Version {

    val build = "2020-04-14"
    /**
     * JNA's Platform returns "L" on Linux and "W" on any other system. Because this is a def, it
     * is checked again on each call, but title below captures it only once.
     */
    def platform = if (Platform.isLinux) "L" else "W"
    /**
     * Fixed when Version is first initialized. It joins the product name, the platform letter and
     * the build value.
     */
    val title = s"SZ Viewer ${platform}1-$build"
    def bits = if (Platform.is64Bit) "64-bit" else "32-bit"
    /**
     * Adds the bit width from JNA's Platform.is64Bit to the title.
     */
    val titleFull = s"$title ($bits) // John Smith"

  }

  /**
   * The only languages the startup lookup can find by id, and the only ones switchTo will accept.
   */
  val langs = Array[Msgs](EnglishMsgs, RussianMsgs)
  /**
   * The choice is kept in the Java user preferences node for this package, under the key
   * "Language". Its default is returned when nothing has been saved.
   */
  val pref  = new Preference(java.util.prefs.Preferences.userNodeForPackage(getClass), "Language", "")

  // Saved language if one is set, otherwise the system language
  @volatile var v: Msgs = {
    // Runs once, when the companion object is initialized. The field is volatile, so a language
    // set by switchTo on one thread is seen by threads that read v later.
    val prefId = pref.value
    langs.find(m => m.langId == prefId) match {
      // The nonEmpty guard sends a blank preference to the locale fallback, even if some
      // language's langId matched it.
      case Some(m) if prefId.nonEmpty => m
      case _ =>
        // getISO3Language gives a three-letter code such as "rus" or "eng". Only "rus" selects
        // Russian; any other code, or a blank one, falls back to English.
        val systemLang = Locale.getDefault.getISO3Language
        // Logged only on this fallback path, so it records which locale decided the language.
        GlobalLog.nl(s"""UI: System language "$systemLang"""")
        systemLang match {
          case "rus" => RussianMsgs
          case _ => EnglishMsgs
        }
    }
  }

  /**
   * Matches the RussianMsgs object itself, not its langId. Every other instance, EnglishMsgs
   * included, gets the eng text.
   */
  def m(langString: LangString):String = v match {
    case RussianMsgs => langString.rus
    case _ => langString.eng
  }

  /**
   * Any instance not in langs is silently ignored. For an accepted one, the id is saved before v
   * changes, so the same language is chosen again at the next start. This method does not rebuild
   * text that was already created from the old instance.
   */
  def switchTo(msgs: Msgs):Unit = {
    if (langs.contains(msgs)) {
      pref.value = msgs.langId
      v = msgs
    }
  }

}
