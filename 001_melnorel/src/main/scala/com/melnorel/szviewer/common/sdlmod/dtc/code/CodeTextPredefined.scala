/*
 * Builds a fixed table of diagnostic trouble code texts. Every c(...) statement in the object body
 * runs once during initialisation, checks its code with verifyCode and stores a CodeText under
 * that code in the shared codes map. The five c overloads differ only in whether the headline and
 * comment are plain Strings or two-text pairs written with ->. The overloads that fill in a
 * missing comment or widen a String into a pair delegate, so each call reaches exactly one of two
 * storing forms and verifyCode runs once per entry. verifyCode only prints, for a code already in
 * the map or one DTCCode.fromString throws on, so every entry is stored regardless and a repeated
 * code keeps its last texts.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.code

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.util.Helper

import scala.collection.mutable
import scala.util.{Failure, Try}

/**
 * Singleton whose body is the data. Every c(...) statement below is part of the object's
 * initialiser, so the whole table is built in declaration order the first time CodeTextPredefined
 * is referenced, and the JVM runs that initialiser only once per class loader. Other threads
 * touching the object are held back until the initialiser has finished, so a reader on another
 * thread sees the complete table rather than a partly filled map.
 */
object CodeTextPredefined {
  /**
   * Lookup table from code string to CodeText. Each key is the same string stored in the value's
   * code field, since every c overload passes code to both. Keys compare by exact String equality,
   * so a different letter case or a stray space makes a different key. The map is public and
   * mutable with no synchronisation of its own, so writes made elsewhere after initialisation can
   * race with readers. Iteration follows hash order, not the order of the calls below.
   */
  val codes = new mutable.HashMap[String, CodeText]()

  // Reports duplicate codes and codes that DTCCode cannot parse
  def verifyCode(code: String): Unit = {
    // Example: if "P0010" were passed to c a second time, this prints "CodeText Duplicate P0010"
    // and the caller then replaces the first CodeText, so the later texts win. Equal texts under
    // different codes, such as the shared comment of P0011 and P0012, are never reported, because
    // only keys are compared.
    if(codes.contains(code)) println("CodeText Duplicate " + code)
    // The parsed DTCCode value is thrown away; fromString is called only to learn whether it
    // throws. Wrapping the call in Try catches non-fatal exceptions, so one code that DTCCode
    // rejects cannot abort the object's initialiser and leave the remaining entries unbuilt.
    Try(DTCCode.fromString(code)) match {
      // The printed text starts with the code so the failing entry can be found among the calls
      // below; the exception detail itself is produced by Helper.exceptionMessage from the caught
      // exception.
      case Failure(exception) => println(s"CodeText ($code): " + Helper.exceptionMessage(exception))
      // A successful parse prints nothing. Both checks run for every code, so a single code can
      // print a duplicate notice and a parse message in the same call.
      case _ =>
    }
  }

  /**
   * Storing form for entries whose texts are plain Strings: each text becomes a one-argument
   * LangString. verifyCode runs before the update so the duplicate test sees the map as it was
   * before this entry. Example: c("P0010", "Camshaft...", "Oil control...") checks "P0010", then
   * stores CodeText("P0010", LangString(headline), LangString(comment)).
   */
  def c(code: String, info: String, comment: String): Unit = {
    verifyCode(code)
    // Map update through assignment syntax: it inserts a new key or silently replaces the value
    // for an existing one. Any duplicate notice has already been printed by verifyCode by the time
    // this runs.
    codes(code) = CodeText(code, LangString(info), LangString(comment))
  }

  /**
   * Headline-only form for a plain String: the same string is passed as the comment, so the stored
   * CodeText holds two one-argument LangStrings built from equal text. It goes through the
   * three-String form rather than writing the map itself, so verifyCode still runs exactly once
   * per entry.
   */
  def c(code: String, info: String): Unit = {
    // Both arguments are Strings, so this call resolves statically to the three-String overload
    // and not back to this two-argument one.
    c(code, info, info)
  }

  /**
   * Storing form for paired texts: each Tuple2 is unpacked into a two-argument LangString, first
   * element first. In the entries below a pair is written as a -> b, which Scala turns into the
   * tuple (a, b), and that tuple type is what makes the compiler pick this family of overloads. In
   * those entries the first element is the English text. Every pair-taking overload ends up here.
   */
  def c(code: String, info: (String,String), comment: (String,String)): Unit = {
    verifyCode(code)
    // Element order is kept as written: info._1 and comment._1 always become the first LangString
    // argument. Writing an entry's pair the other way round would therefore swap the two texts in
    // the stored value.
    codes(code) = CodeText(code, LangString(info._1, info._2), LangString(comment._1, comment._2))
  }


  /**
   * Headline-only form for a pair: the pair is passed again as the comment, so headline and
   * comment hold the same two texts. Example: c("P0452", "EVAP System pressure sensor low input"
   * -> its second text) stores two LangStrings, each built from that same pair.
   */
  def c(code: String, info: (String,String)): Unit = {
    // Three arguments of types String, pair and pair resolve to the tuple-tuple overload, which
    // performs the check and the store.
    c(code, info, info)
  }

  /**
   * Mixed form for a paired headline with a single-String comment. The comment is duplicated into
   * both tuple slots, so the stored comment is LangString(comment, comment) rather than a
   * one-argument LangString. No overload takes a plain headline with a paired comment, so an entry
   * written that way would not compile.
   */
  def c(code: String, info: (String,String), comment: String): Unit = {
    // (comment, comment) is a Tuple2[String, String], so this call goes to the tuple-tuple form.
    // No LangString is built in this overload itself.
    c(code, info, (comment, comment))
  }

  // From here on each statement adds one entry while the object initialises. Three plain Strings
  // select the (String, String, String) overload, so P0010 stores one-argument LangStrings for its
  // headline and its comment.
  c("P0010"
        , "Camshaft position actuator circuit"
        , "Oil control valve circuit open or short.")
  c("P0011"
        , "Camshaft position – timing over-advanced or system performance"
        , "Actual value of advanced valve timing does not reach target value, or valve timing is advanced although ECM command is most retarding.")
  // P0012 repeats the comment text of P0011 word for word. That is allowed, because only the code
  // is checked for repeats and each code keeps its own map entry.
  c("P0012"
        , "Camshaft position – timing over-retarded"
        , "Actual value of advanced valve timing does not reach target value, or valve timing is advanced although ECM command is most retarding.")
  c("P0016"
        , "Crankshaft Position – Camshaft Position Correlation"
        , "Camshaft position sensor signal is incorrect input")
  // The headline is a pair and the comment a plain String, so the mixed overload is chosen. Trace:
  // info becomes (English, second text); the comment is sent on as (comment, comment); the
  // tuple-tuple form runs verifyCode("P0030") once. It then stores a CodeText with a two-text
  // headline and a comment whose two slots hold the same English sentence.
  c("P0030"
        , "HO2S heater control circuit (Sensor-1)" -> "Цепь управления подогревом датчика кислорода (датчик-1)"
        , "Impedance of A/F sensor element is higher than or lower than specified range for more than 200 sec. even though A/F sensor heater is turned ON for more than specified time.")
  c("P0031"
        , "HO2S heater control circuit low (Sensor-1)"
        , "Heater current is less than specification while heater ON; A/F sensor circuit voltage is lower than specification for more than specified time continuously even though control duty ratio of A/F sensor heater is less than specification.")
  c("P0032"
        , "HO2S heater control circuit high (Sensor-1)"
        , "Heater current is more than specification while heater ON; A/F sensor circuit voltage is higher than specification for more than specified time continuously even though control duty ratio of A/F sensor heater is more than specification.")
  c("P0037"
        , "HO2S heater control circuit low (Sensor-2)"
        , "Heater current is less than specification while heater ON; HO2S-2 circuit voltage is lower than specification for more than specified time continuously even though control duty ratio of HO2S-2 heater is less than specification.")
  c("P0038"
        , "HO2S heater control circuit high (Sensor-2)"
        , "Heater current is more than specification while heater ON; HO2S-2 circuit voltage is higher than specification for more than specified time continuously even though control duty ratio of HO2S-2 heater is more than specification")
  c("P0045"
        , "Turbo Charger Boost Control Solenoid Circuit/Open"
        , "Boost pressure control solenoid circuit is open or short")
  // Only the code and one String: the (String, String) overload passes the headline again as the
  // comment, so P0069 stores the same text in both places.
  c("P0069"
        , "Manifold Absolute Pressure-Barometric Pressure Correlation")
  c("P0070"
        , "External Air Temperature Sensor Circuit Malfunction"
        , "IAT sensor circuit is open or short; External air temperature sensor signal low or high input")
  c("P0087"
        , "Fuel Rail/System Pressure Too Low"
        , "Fuel flow is too low or too high; Fuel flow actuator control signal circuit low or high input")
  // Same two-argument form as P0069. Entries are independent, and placing P0088 next to P0087 does
  // not link them in the map.
  c("P0088"
        , "Fuel Rail/System Pressure Too High")
  c("P0089"
        , "Fuel pressure regulator performance problem"
        , "Fuel rail pressure is too low or too high; Fuel pressure regulator control signal low or high input")
  c("P0090"
        , "Fuel Pressure Regulator Control Circuit")
  // Another mixed entry where only the headline has a second text. Because the comment is copied
  // into both tuple slots, both arguments of the stored comment LangString are this English
  // sentence.
  c("P0100"
        , "Mass Air Flow Circuit" -> "Цепь датчика массового расхода воздуха (ДРМВ)"
        , "MAF sensor signal is low or high input")
  c("P0101"
        , "Mass air flow circuit range/performance"
        , "MAF sensor volume is more than specification or less than specification.")
  c("P0102"
        , "Mass air flow circuit low input"
        , "Output voltage of MAF sensor is less than specification.")
  c("P0103"
        , "Mass air flow circuit high input"
        , "Output voltage of MAF sensor is more than specification.")
  c("P0105"
        , "Manifold absolute pressure circuit malfunction"
        , "Low pressure-high vacuum-low voltage (or MAP sensor circuit shorted to ground); High pressure-low vacuum-high voltage (or MAP sensor circuit open)")
  c("P0106"
        , "Manifold absolute pressure circuit range/performance"
        , "Difference between Max. manifold absolute pressure value and Min. manifold pressure value is less than specification or difference between barometric pressure value and manifold pressure value is less than specification.")
  c("P0107"
        , "Manifold absolute pressure circuit low input"
        , "Output voltage of MAP sensor is less than specification.")
  c("P0108"
        , "Manifold absolute pressure circuit high input"
        , "Output voltage of MAP sensor is more than specification.")
  c("P0110"
        , "Intake air temp. circuit malfunction"
        , "Intake air temp. circuit low input; Intake air temp. circuit high input")
  c("P0111"
        , "Intake air temperature sensor circuit range/performance"
        , "Variation of intake air temperature from engine start is less than specified temperature.")
  c("P0112"
        , "Intake air temperature sensor circuit low"
        , "Circuit voltage of IAT sensor is less than specification.")
  c("P0113"
        , "Intake air temperature sensor circuit high"
        , "Circuit voltage of IAT sensor is more than specification.")
  c("P0115"
        , "Engine coolant temp. circuit malfunction" -> "Неисправность цепи датчика температуры охлаждающей жидкости двигателя"
        , "Engine coolant temp. circuit low input; Engine coolant temp. circuit high input")
  c("P0116"
        , "Engine coolant temperature circuit range/performance"
        , "Engine coolant temperature is less than specified temperature for specified time from engine start.")
  c("P0117"
        , "Engine coolant temperature circuit low"
        , "Circuit voltage of ECT sensor is less than specification.")
  c("P0118"
        , "Engine coolant temperature circuit high"
        , "Circuit voltage of ECT sensor is more than specification.")
  // P011B ends in a letter rather than a digit. It goes through DTCCode.fromString like any other
  // code; if that call threw, verifyCode would print a message, but the entry would still be
  // stored under "P011B".
  c("P011B"
        , "Engine Coolant Temperature/Intake Air Temperature Correlation")
  c("P0120"
        , "Throttle position circuit malfunction"
        , "Throttle position circuit low input; Throttle position circuit high input")
  c("P0121"
        , "Throttle position sensor circuit range/performance"
        , "Difference between actual throttle opening and opening calculated by ECM is out of specification; Poor performance of TP sensor")
  c("P0122"
        , "Throttle position sensor circuit low"
        , "Output voltage of TP sensor is less than specification.")
  c("P0123"
        , "Throttle position sensor circuit high"
        , "Output voltage of TP sensor is more than specification.")
  // Headline-only entries such as P0125 and P0128 store their headline as the comment too. Nothing
  // in the stored CodeText marks them as lacking a separate description.
  c("P0125"
        , "Insufficient Coolant Temperature for Closed-Loop Fuel Control")
  c("P0128"
        , "Coolant Thermostat")
  c("P0130"
        , "HO2S circuit malfunction (Sensor-1)"
        , "Min. output voltage of HO2S-higher than specification; Max. output voltage of HO2S-lower than specification")
  c("P0131"
        , "O2 sensor (HO2S) circuit low voltage (Sensor-1)"
        , "Max. output voltage of HO2S-1 is less than specification.")
  c("P0132"
        , "O2 sensor (HO2S) circuit high voltage (Sensor-1)"
        , "Min. output voltage of HO2S-1 is more than specification.")
  c("P0133"
        , "O2 sensor (HO2S) circuit slow response (Sensor-1)"
        , "Response time of HO2S-1 output voltage between rich and lean is longer than specification.")
  c("P0134"
        , "O2 sensor (HO2S) circuit no activity detected (Sensor-1)"
        , "Output voltage of HO2S-1 is more than specification or less than specification. (or HO2S-1 circuit open or short)")
  // Both arguments are pairs, so the (String, (String,String), (String,String)) overload is called
  // directly, with no delegation. P0135 is one of the entries whose headline and comment both
  // carry two different texts.
  c("P0135"
        , "HO2S heater circuit malfunction (Sensor-1)" -> "Неисправность цепи подогрева датчика кислорода (датчик-1)"
        , "Terminal voltage is lower than specification at heater OFF or it is higher at heater ON." -> "Напряжение при выключенном подогреве меньше, чем нужно. Или выше, чем нужно, при включенном подогреве.")
  c("P0136"
        , "HO2S circuit malfunction (Sensor-2)"
        , "HO2S-2 voltage is higher than specification")
  c("P0137"
        , "O2 sensor (HO2S) circuit low voltage (Sensor-2)"
        , "HO2S-2 voltage is lower than 0.4 V for more than specified time continuously while vehicle is driving with high engine load (high speed). And HO2S-2 max. voltage minus HO2S-2 min. voltage is less than 0.2 V for specified time continuously.")
  // Figures inside description texts, such as 0.85 V and 0.2 V here, are only part of the stored
  // String; no code in this object reads or checks them.
  c("P0138"
        , "O2 sensor (HO2S) circuit high voltage (Sensor-2)"
        , "HO2S-2 voltage is higher than 0.85 V for more than specified time continuously while vehicle is driving with high engine load (high speed). And HO2S-2 max. voltage minus HO2S-2 min. voltage is less than 0.2 V for specified time continuously.")
  // The semicolon joins two headline wordings into one String. Nothing in this object splits texts
  // on ';', so the whole string is stored as one headline and, through the two-String overload, as
  // the comment as well.
  c("P0139"
        , "O2 Sensor Delayed Response Rich to Lean (Sensor 2); 02 Sensor Circuit Slow Response (Sensor 2)")
  c("P0140"
        , "O2 sensor (HO2S) circuit no activity detected (Sensor-2)"
        , "Output voltage of HO2S-2 is more than specification after warming up engine.")
  c("P0141"
        , "HO2S heater circuit malfunction (Sensor-2)"
        , "Terminal voltage is lower than specification at heater OFF or it is higher at heater ON. (or heater circuit or short)")
  c("P0168"
        , "Fuel Temperature Too High")
  c("P0170"
        , "Fuel Trim"
        , "Learned value of fuel injection amount is not updated for longer than a certain period.")
  c("P0171"
        , "(Fuel) System too lean"
        , "Total fuel trim is larger than specification for specified time or longer. (Fuel trim toward rich side is large.)")
  c("P0172"
        , "(Fuel) System too rich"
        , "Total fuel trim is smaller than specification for specified time or longer. (Fuel trim toward lean side is large.)")
  c("P0180"
        , "Fuel Temperature Sensor Circuit Malfunction"
        , "Fuel temperature circuit is open or short")
  c("P0190"
        , "Fuel Rail Pressure Sensor Circuit Malfunction"
        , "Fuel pressure signal is low or high input")
  // P0200 goes through the mixed overload with a paired headline and plain comment. The
  // per-cylinder entries P0201 to P0204 that follow use the three-String overload and store
  // one-argument LangStrings.
  c("P0200"
        , "Injector Circuit" -> "Цепь форсунки впрыска топлива"
        , "Fuel injector circuit voltage is too low or too high")
  c("P0201"
        , "Injector Circuit Malfunction – Cylinder 1"
        , "Fuel injector No.1 current is low or high input")
  c("P0202"
        , "Injector Circuit Malfunction – Cylinder 2"
        , "Fuel injector No.2 current is low or high input")
  c("P0203"
        , "Injector Circuit Malfunction – Cylinder 3"
        , "Fuel injector No.3 current is low or high input")
  c("P0204"
        , "Injector Circuit Malfunction – Cylinder 4"
        , "Fuel injector No.4 current is low or high input")
  c("P0217"
        , "Engine Coolant Over Temperature Condition")
  c("P0219"
        , "Engine Overspeed Condition")
  // The curly quotes around B are ordinary characters in the String literal and are stored as
  // written. They are different characters from the backslash-escaped straight quotes used in
  // other entries.
  c("P0220"
        , "Throttle / Pedal Position Sensor / Switch “B” Circuit")
  c("P0222"
        , "Throttle position sensor (sub) circuit low"
        , "Output voltage of throttle position sensor (sub) is lower than specification.")
  c("P0223"
        , "Throttle position sensor (sub) circuit high"
        , "Output voltage of throttle position sensor (sub) is higher than specification.")
  c("P0225"
        , "Pedal Position Sensor 1 Circuit"
        , "Accelerator pedal position sensor 1 signal is low or high input")
  c("P0230"
        , "Fuel Pump Primary Circuit")
  c("P0231"
        , "Fuel Pump Secondary Circuit Low"
        , "Fuel flow actuator circuit is open or short")
  c("P0234"
        , "Turbocharger / Supercharger “A” Overboost Condition")
  // A long headline with two wordings and one second text still forms a single pair. The -> takes
  // the whole left-hand String and the right-hand one, so the mixed overload receives one tuple
  // and one String.
  c("P0235"
        , "Turbo Pressure Sensor Circuit Malfunction; Turbocharger / Supercharger Boost Sensor “A” Circuit" -> "Неисправность цепи датчика давления турбонаддува"
        , "Boost pressure signal is low or high input")
  c("P0263"
        , "Cylinder 1 Contribution/Balance"
        , "Detection of engine speed fluctuation (problem on cylinder No.1)")
  c("P0266"
        , "Cylinder 2 Contribution/Balance"
        , "Detection of engine speed fluctuation (problem on cylinder No.2)")
  c("P0269"
        , "Cylinder 3 Contribution/Balance"
        , "Detection of engine speed fluctuation (problem on cylinder No.3)")
  c("P0272"
        , "Cylinder 4 Contribution/Balance"
        , "Detection of engine speed fluctuation (problem on cylinder No.4)")
  // P0300 to P0304 pass a pair for both texts, so each stores two-text headline and comment
  // LangStrings directly through the tuple-tuple overload. The four cylinder entries share the
  // same comment pair but keep separate keys.
  c("P0300"
        , "Random misfire detected" -> "Обнаружены случайные пропуски зажигания"
        , "Misfire of such level as to cause damage to three way catalyst." -> "Настолько значительные пропуски зажигания, что это может повредить каталитический нейтрализатор.")
  c("P0301"
        , "Cylinder 1 misfire detected" -> "Пропуски зажигания в первом цилиндре"
        , "Misfire of such level as to deteriorate emission but not to cause damage to three way catalyst." -> "Пропуски зажигания такого уровня, что ухудшают показатели выбросов, но не повреждают каталитический нейтрализатор.")
  c("P0302"
        , "Cylinder 2 misfire detected" -> "Пропуски зажигания во втором цилиндре"
        , "Misfire of such level as to deteriorate emission but not to cause damage to three way catalyst." -> "Пропуски зажигания такого уровня, что ухудшают показатели выбросов, но не повреждают каталитический нейтрализатор.")
  c("P0303"
        , "Cylinder 3 misfire detected" -> "Пропуски зажигания в третьем цилиндре"
        , "Misfire of such level as to deteriorate emission but not to cause damage to three way catalyst." -> "Пропуски зажигания такого уровня, что ухудшают показатели выбросов, но не повреждают каталитический нейтрализатор.")
  c("P0304"
        , "Cylinder 4 misfire detected" -> "Пропуски зажигания в четвертом цилиндре"
        , "Misfire of such level as to deteriorate emission but not to cause damage to three way catalyst." -> "Пропуски зажигания такого уровня, что ухудшают показатели выбросов, но не повреждают каталитический нейтрализатор.")
  c("P0325"
        , "Knock sensor circuit malfunction" -> "Неисправность цепи датчика детонации"
        , "Knock sensor circuit low input; Knock sensor circuit high input")
  c("P0327"
        , "Knock sensor circuit low"
        , "Output voltage of knock sensor is less than specification.")
  c("P0328"
        , "Knock sensor circuit high"
        , "Output voltage of knock sensor is more than specification.")
  c("P0335"
        , "Crankshaft position sensor circuit" -> "Цепь датчика положения коленчатого вала"
        , "No signal of CKP sensor for specified time even if starting motor signal is inputting; No signal for 2 sec. During engine cranking")
  c("P0340"
        , "Camshaft position sensor circuit" -> "Цепь датчика положения распределительного вала"
        , "CMP sensor pulse is out of specification; No signal during engine running")
  c("P0350"
        , "Ignition coil primary/secondary circuit malfunction")
  c("P0380"
        , "Glow Plug Module Control Circuit"
        , "Glow plug control circuit is open or short")
  c("P0382"
        , "Glow Plug / Heater Circuit B Malfunction"
        , "Pre / post-heating control circuit is open or short")
  c("P0400"
        , "Exhaust gas recirculation flow malfunction detected"
        , "Excessive or insufficient EGR flow")
  c("P0401"
        , "Exhaust gas recirculation flow insufficient detected"
        , "Difference in intake manifold absolute pressure between opened EGR valve and closed EGR valve is less than specification.")
  c("P0402"
        , "Exhaust gas recirculation flow excessive detected"
        , "Difference in intake manifold absolute pressure between opened EGR valve and closed EGR valve is more than specification.")
  c("P0403"
        , "Exhaust gas recirculation control circuit"
        , "Output voltage is different from output command with more than one pole out of 4 poles.")
  c("P0409"
        , "Exhaust Gas Recirculation Sensor Circuit"
        , "EGR valve position sensor signal is low or high input")
  // P0420 is a tuple-tuple entry with long texts. Both pairs put the English text first, the same
  // order as the other paired entries, so the tuple-tuple form passes English as the first
  // LangString argument.
  c("P0420"
        , "Catalyst system efficiency below threshold" -> "Производительность каталитического нейтрализатора ниже предельного уровня"
        , "Output waveforms of HO2S-1 and HO2S-2 are similar. (Time from output voltage change of HO2S-1 to that of HO2S-2 is shorter than specification.)" -> "Формы сигналов первого и второго датчиков кислорода близки. (Время от изменения напряжения сигнала первого датчика до изменения напряжения сигнала второго датчика короче, чем определено спецификацией)")
  c("P0443"
        , "Evaporative emission system purge control valve circuit (Purge control valve circuit malfunction)"
        , "Monitor signal of EVAP canister purge valve is different from command signal. (circuit open or shorted to ground); Purge control valve circuit is open or shorted to ground")
  c("P0449"
        , "Evaporative Emission System Vent Valve/Solenoid Circuit")
  // A single pair and no comment selects the (String, (String,String)) overload, which reuses the
  // pair as the comment. P0452 thus stores two LangStrings built from the same two texts.
  c("P0452"
        , "EVAP System pressure sensor low input" -> "Низкий уровень сигнала датчика давления EVAP")
  c("P0456"
        , "EVAP System leak detected (small)" -> "Утечка (небольшая) в системе EVAP"
        , "Evaporative Emission System leak detected" -> "Обнаружена утечка в системе EVAP")
  // The backslash escapes put literal double quotes around A into the stored text; the backslashes
  // themselves are not part of the String.
  c("P0461"
        , "Fuel Level Sensor \"A\" Circuit Range/Performance")
  c("P0462"
        , "Fuel level sensor circuit low"
        , "Circuit voltage of fuel level sensor is less than specification.")
  c("P0463"
        , "Fuel level sensor circuit high"
        , "Circuit voltage of fuel level sensor is more than specification.")
  c("P0480"
        , "Radiator Cooling Fan Low Speed Control System Malfunction; Fan 1 Control Circuit"
        , "Radiator low speed cooling fan control circuit is low or high input")
  c("P0481"
        , "Fan 2 (A/C condenser fan or High Speed Fan) control circuit" -> "Цепь управления вентилятором #2 (вентилятор кондиционера или высокоскоростной вентилятор)"
        , "Monitor signal of A/C condenser fan relay is different from command signal; A/C condenser fan relay terminal voltage is low when fan command is not outputted")
  c("P0482"
        , "Fan 3 Control Circuit" -> "Цепь управления вентилятором #3")
  c("P0487"
        , "Exhaust Gas Recirculation Throttle Position Control Circuit"
        , "EGR valve position sensor circuit open or short")
  // Straight quotes, semicolons and long sentences in a comment need no special handling; every
  // text is one String literal passed straight through to LangString.
  c("P0500"
        , "Vehicle speed sensor (VSS) malfunction" -> "Неисправность датчика скорости (VSS)"
        , "No VSS signal during fuel cut for specified time or longer, or VSS signal is not input even if vehicle is driving with more than specified engine speed and D-range (A/T); No signal while running in “D” range or during fuel cut at decelerating")
  c("P0504"
        , "Brake Switch \"A\"/\"B\" Correlation")
  c("P0505"
        , "Idle air control system" -> "Система управления холостым ходом (клапан/регулятор холостого хода)"
        , "IAC control duty pulse is not detected in its monitor signal.")
  c("P0506"
        , "Idle Air Control System RPM Lower Than Expected")
  c("P0507"
        , "Idle Air Control System RPM Higher Than Expected")
  // P050A and P050B end in letters, like P011B. Whether they are accepted depends only on
  // DTCCode.fromString, and a rejection would print one message per code without stopping the
  // remaining calls.
  c("P050A"
        , "Cold Start Idle Air Control System Performance")
  c("P050B"
        , "Cold Start Ignition Timing Performance")
  // An immobilizer entry with a paired headline and a plain comment; the mixed overload doubles
  // the plain comment into both tuple slots.
  c("P0513"
        , "Incorrect Immobilizer Key" -> "Некорректный ключ иммобилайзера"
        , "Communication error with immobilizer control module")
  c("P0520"
        , "Engine Oil Pressure Sensor / Switch Circuit")
  c("P0530"
        , "A/C Pressure Sensor Circuit Malfunction"
        , "A/C pressure sensor circuit is open or short")
  c("P0532"
        , "A/C refrigerant pressure sensor circuit low"
        , "Output voltage of A/C refrigerant pressure sensor is less than specification.")
  c("P0533"
        , "A/C refrigerant pressure sensor circuit high"
        , "Output voltage of A/C refrigerant pressure sensor is more than specification.")
  c("P0560"
        , "System Voltage" -> "Напряжение питания системы"
        , "Power supply voltage is low or high input")
  c("P0571"
        , "Brake Switch Circuit" -> "Цепь датчика нажатия педали тормоза"
        , "Brake switch signal is not input")
  c("P0575"
        , "Cruise Control Input Circuit")
  c("P0600"
        , "Serial Communication Link")
  c("P0601"
        , "Internal control module memory check sum error" -> "Ошибка проверки контрольной суммы внутренней памяти модуля управления"
        , "Data write error or check sum error; Data write error (or check sum error) when written into ECM")
  c("P0602"
        , "Control module programming error"
        , "Data programming error.")
  // P0603 and P1171 store the same headline text, "ECM Function", under different codes. They
  // remain two entries, and verifyCode prints nothing for them because it compares codes only.
  c("P0603"
        , "ECM Function")
  c("P0604"
        , "Control Module Internal Fail; Internal Control Module Random Access Memory (RAM) Error"
        , "Engine control module internal faulty (system error)")
  c("P0606"
        , "Control Module Program Error"
        , "Engine control module internal faulty (system error)")
  c("P0607"
        , "Control module performance"
        , "Data programming error.")
  // P060B, like P062F further on, ends in a letter and is checked by DTCCode.fromString in the
  // same way as the all-digit codes around it.
  c("P060B"
        , "Internal Control Module A/D Processing Performance")
  c("P0616"
        , "Starter relay circuit low"
        , "Starter signal is low voltage even though engine is started with vehicle at stop.")
  c("P0617"
        , "Starter relay circuit high"
        , "Starter signal is high voltage for specified time while engine is running.")
  c("P0620"
        , "Generator control circuit" -> "Цепь управления генератором"
        , "Battery voltage is higher than specification even through generator control is maximum regulation, or battery voltage is lower than specification even through generator control is minimum regulation and electric load is less than 20 A.")
  c("P0625"
        , "Generator field terminal circuit low"
        , "Generator field coil duty is 100% (low voltage) for more than specified time even through generator control is maximum regulation, or generator field coil duty is 100% (low voltage) when engine is starting.")
  c("P0626"
        , "Generator field terminal circuit high"
        , "Generator field coil duty is 0% (high voltage) for more than specified time even through generator control is minimum regulation")
  c("P062F"
        , "Control Module EEPROM Failure"
        , "Engine control module internal faulty (system error)")
  c("P0630"
        , "VIN Not Programmed or Incompatible-ECM/PCM")
  c("P0641"
        , "Sensor Reference Voltage 1 Circuit/ Open"
        , "Sensor power source 1 voltage is too low or too high")
  c("P0645"
        , "A/C Relay Control Circuit"
        , "A/C relay control circuit is open or short")
  c("P0649"
        , "Speed Control Lamp Control Circuit")
  c("P0651"
        , "Sensor Reference Voltage 2 Circuit/ Open"
        , "Sensor power source 2 voltage is too low or too high")
  c("P0657"
        , "Actuator Supply Voltage “A” Circuit / Open")
  c("P0660"
        , "Intake manifold tuning valve circuit / open"
        , "Monitor signal of intake manifold tuning vacuum solenoid valve is different from command signal. (circuit open or shorted to ground)")
  c("P0683"
        , "Glow Plug Control Module to PCM Communication Circuit")
  c("P0685"
        , "Main Relay Control Circuit Malfunction; ECM/PCM Power Relay Control Circuit / Open"
        , "Main relay control signal is low or high input")
  c("P0694"
        , "Fan2 Control circuit high" -> "Высокий уровень в цепи управления вентилятором #2")
  c("P0697"
        , "Sensor Reference Voltage “C” Circuit / Open")
  c("P0702"
        , "Transmission Control System Electrical" -> "Электроника системы управления трансмиссией")
  c("P0703"
        , "Brake Switch \"B\" Circuit")
  c("P0704"
        , "Clutch Switch Input Circuit")
  c("P0705"
        , "Temperature Sensor Circuit Malfunction; Transmission Range Sensor Circuit Malfunction (PRNDL Input)"
        , "; Multiple signals are inputted simultaneously.")
  c("P0707"
        , "Transmission Range Sensor Circuit Low"
        , "No sensor signal is inputted.")
  c("P0710"
        , "Transmission Temperature Sensor Circuit Malfunction")
  c("P0711"
        , "Transmission Fluid Temperature Sensor \"A\" circuit Range / Performance"
        , "Transmission temperature sensor signal is no change for specified time continuously.")
  c("P0712"
        , "Transmission Fluid Temperature Sensor \"A\" Circuit Low"
        , "Sensor output voltage is too low.")
  c("P0713"
        , "Transmission Fluid Temperature Sensor \"A\" Circuit High"
        , "Sensor output voltage is too high.")
  c("P0715"
        , "Input / Turbine Speed Sensor Circuit Malfunction")
  c("P0716"
        , "Input/Turbine Speed Sensor \"A\" Circuit Range/Performance")
  c("P0717"
        , "Input / Turbine Speed Sensor Circuit No Signal"
        , "No sensor signal is detected although output speed sensor signal is inputted.")
  c("P0720"
        , "Output Shaft Speed Sensor Circuit Malfunction")
  c("P0721"
        , "Output Speed Sensor Circuit Range/Performance")
  c("P0722"
        , "Output Speed Sensor Circuit No Signal"
        , "No sensor signal is inputted although input speed sensor signal is inputted.")
  c("P0725"
        , "Engine Speed Input Circuit Malfunction")
  c("P0727"
        , "Engine Speed Input Circuit No Signal"
        , "No engine speed signal is inputted although input speed sensor signal is inputted.")
  // P0730 has only a paired headline, so the two-argument tuple overload reuses the pair as its
  // comment.
  c("P0730"
        , "Incorrect Gear Ratio" -> "Неверное передаточное отношение")
  c("P0741"
        , "Torque converter clutch (lock-up clutch) circuit performance or stuck off"
        , "Difference in revolution between engine and input shaft is too large although TCM is commanding TCC solenoid to turn ON.")
  c("P0742"
        , "Torque Converter Clutch Circuit Stuck On"
        , "Difference in revolution between engine and input shaft is too small although TCM is commanding TCC solenoid to turn OFF.")
  c("P0743"
        , "Torque Converter Clutch Circuit Electrical")
  c("P0751"
        , "Shift Solenoid \"A\" Performance or Stuck Off"
        , "Actual gear position is 3rd gear although TCM command is for 2nd gear.")
  c("P0752"
        , "Shift Solenoid \"A\" Stuck On"
        , "Actual gear position is 2nd gear although TCM command is for 3rd gear.")
  c("P0753"
        , "Shift Solenoid A Electrical")
  c("P0756"
        , "Shift Solenoid \"B\" Performance or Stuck Off"
        , "Actual gear position is 3rd gear although TCM command is for 4th gear.")
  c("P0757"
        , "Shift Solenoid \"B\" Stuck On"
        , "Actual gear position is 4th gear although TCM command is for 3rd gear.")
  // The B, C and D shift solenoid entries each pass a single pair. Each therefore stores the same
  // pair for headline and comment through the (String, (String,String)) overload.
  c("P0758"
        , "Shift Solenoid B Electrical" -> "Электрика соленоида переключения B")
  c("P0763"
        , "Shift Solenoid C Electrical" -> "Электрика соленоида переключения C")
  c("P0768"
        , "Shift Solenoid D Electrical" -> "Электрика соленоида переключения D")
  c("P0771"
        , "Shift Solenoid-E Performance or Stuck OFF")
  c("P0772"
        , "Shift Solenoid-E Stuck ON")
  c("P0776"
        , "Pressure Control Solenoid \"B\" Performance")
  c("P0777"
        , "Pressure Control Solenoid \"B\" Stuck On")
  c("P0781"
        , "1-2 Shift" -> "Переключение 1-2")
  c("P0787"
        , "Shift / Timing Solenoid Control Circuit Low"
        , "Voltage of timing solenoid terminal is low although TCM is commanding timing solenoid to turn ON.")
  c("P0788"
        , "Shift / Timing Solenoid ontrol Circuit High"
        , "Voltage of timing solenoid terminal is high although TCM is commanding timing solenoid to turn OFF.")
  c("P0797"
        , "Pressure Control Solenoid \"C\" Stuck ON")
  c("P0826"
        , "Manual Mode Control Switch Circuit")
  c("P0842"
        , "Transmission Fluid Pressure Sensor/Switch \"A\" Circuit Low")
  c("P0843"
        , "Transmission Fluid Pressure Sensor/Switch \"A\" Circuit High")
  c("P0847"
        , "Transmission Fluid Pressure Sensor/Switch \"B\" Circuit Low")
  c("P0848"
        , "Transmission Fluid Pressure Sensor/Switch \"B\" Circuit High")
  c("P0961"
        , "Pressure Control Solenoid \"A\" Control Circuit Range / Performance"
        , "Difference between actual current of control solenoid valve circuit and current of control solenoid valve circuit calculated by ECM is more than specification.")
  c("P0962"
        , "Pressure Control Solenoid \"A\" Control Circuit Low"
        , "No electric flow is detected on pressure control solenoid circuit.")
  c("P0963"
        , "Pressure Control Solenoid \"A\" Control Circuit High"
        , "Too much electric flow is detected on pressure control solenoid circuit.")
  // P0966 to P0971, and P0985 to P0986 further on, store short headlines that begin with a quoted
  // letter. The text is stored as written; nothing in this object adds to it.
  c("P0966"
        , "\"B\" Control Circuit Low")
  c("P0967"
        , "\"B\" Control Circuit High")
  c("P0970"
        , "\"C\" Control Circuit Low")
  c("P0971"
        , "\"C\" Control Circuit High")
  c("P0973"
        , "Shift Solenoid \"A\" Control Circuit Low"
        , "Voltage of shift solenoid terminal is low although TCM is commanding shift solenoid to turn ON.")
  c("P0974"
        , "Shift Solenoid \"A\" Control Circuit High"
        , "Voltage of shift solenoid terminal is high although TCM is commanding shift solenoid to turn OFF.")
  c("P0976"
        , "Shift Solenoid \"B\" Control Circuit Low"
        , "Voltage of shift solenoid terminal is low although TCM is commanding shift solenoid to turn ON.")
  c("P0977"
        , "Shift Solenoid \"B\" Control Circuit High"
        , "Voltage of shift solenoid terminal is high although TCM is commanding shift solenoid to turn OFF.")
  c("P0985"
        , "\"E\" Control Circuit Low")
  c("P0986"
        , "\"E\" Control Circuit High")
  // P103D is the first code here whose second character is 1, and it also ends in a letter.
  // verifyCode does not inspect characters itself; it hands the whole string to
  // DTCCode.fromString.
  c("P103D"
        , "A/C signal circuit malfunction"
        , "A/C signal circuit low or high input")
  c("P1101"
        , "Barometric Pressure Sensor Circuit Malfunction")
  c("P1169"
        , "Condenser Valve Function 1")
  c("P1170"
        , "Condenser Valve Function 2")
  c("P1171"
        , "ECM Function")
  c("P1250"
        , "EFE heater circuit failure" -> "Неисправность цепи подогрева EFE")
  // P1408, P1410 and P1460 use the pair-only form, so each entry's headline pair also serves as
  // its comment.
  c("P1408"
        , "Pressure sensor system error" -> "Ошибка системы датчика давления")
  c("P1410"
        , "Fuel tank pressure control system error" -> "Ошибка системы контроля давления топлива в баке")
  c("P1450"
        , "Barometric pressure sensor circuit malfunction" -> "Неисправность цепи датчика барометрического (атмосферного) давления"
        , "Barometric pressure is lower or higher than specification. (or sensor malfunction)")
  c("P1451"
        , "Barometric pressure sensor performance problem" -> "Проблема производительности датчика барометрического (атмосферного) давления"
        , "Difference between manifold absolute pressure (MAP sensor value) and barometric pressure (barometric pressure sensor value) is larger than specification during cranking.")
  c("P1460"
        , "Radiator cooling fan control system error" -> "Ошибка системы управления вентилятором охлаждения радиатора")
  c("P1500"
        , "Starter signal circuit malfunction" -> "Неисправность цепи сигнала стартера"
        , "Starter signal is not inputted from engine cranking till its start and after or it is always inputted")
  c("P1501"
        , "Electric load current sensor circuit low" -> "Низкий уровень сигнала цепи датчика тока (электронной нагрузки)"
        , "Electric load current sensor circuit voltage is lower than specified range.")
  c("P1502"
        , "Electric load current sensor circuit high" -> "Высокий уровень сигнала цепи датчика тока (электронной нагрузки)"
        , "Electric load current sensor circuit voltage is higher than specified range.")
  c("P1510"
        , "ECM backup power supply malfunction (ECM backup power source malfunction)"
        , "Backup power voltage is out of specification after starting engine; No backup power after starting engine")
  c("P1517"
        , "Immobilizer System Malfunction")
  c("P1530"
        , "Ignition timing adjustment switch circuit fault")
  c("P1570"
        , "ABS signal circuit malfunction"
        , "ABS signal ON (low voltage) when engine start.")
  c("P1571"
        , "Brake Switch Circuit")
  c("P1600"
        , "Serial communication problem between ECM and TCM"
        , "No signal or check sum error while engine running")
  c("P1603"
        , "TCM trouble code detected"
        , "When ECM receives a trouble code from TCM, which indicates that some problem occurred in sensor circuits and its calculated values used for operations such as idle speed control, engine power control and so on by TCM, this DTC is detected by ECM.")
  // P1610 and P1611 are tuple-tuple entries. P1611 and B1168 share the headline pair "Password
  // Mismatched" with its second text, but under different codes they stay separate map entries.
  c("P1610"
        , "Immobilizer ID Unregistered" -> "Незарегистрированный идентификатор иммобилайзера"
        , "Immobilizer ID code is not registered" -> "Код идентификатора иммобилайзера не является зарегестрированным")
  c("P1611"
        , "Password Mismatched" -> "Несовпадение пароля"
        , "Stored password is incorrect" -> "Сохраненный пароль некорректен")
  c("P1613"
        , "ECM Not Registered")
  c("P1614"
        , "Transponder response error" -> "Ошибка ответа приемоответчика (транспондера)")
  c("P1615"
        , "ID code does not registered (vehicle equipped with keyless start system only)")
  c("P1616"
        , "Different registration ID codes (vehicle equipped with keyless start system only)")
  c("P1618"
        , "CAN communication error (reception error for keyless start control module) (vehicle equipped with keyless start system only)")
  c("P1620"
        , "ECU code not registered")
  c("P1621"
        , "No ECU code transmitted from Immobilizer Control Module; Immobilizer communication line error")
  c("P1622"
        , "Faulty in ECM; EEPROM error" -> "Сбой в модуле управления двигателем: ошибка EEPROM"
        , "EEPROM in ECM is corrupted")
  c("P1623"
        , "ECU code not matched; Unregistered transponder")
  c("P1625"
        , "Immobilizer antenna error" -> "Ошибка антенны иммобилайзера")
  c("P1636"
        , "Immobilizer information registration failure")
  c("P1638"
        , "Immobilizer information mismatched")
  c("P1641"
        , "Additional Heater Relay Circuit 1"
        , "Additional heater relay 1 signal circuit is open or short")
  c("P1642"
        , "Additional Heater Relay Circuit 2; Immobilizer Communication Line Error"
        , "Additional heater relay 2, 3 signal circuit is open or short; Communication error with keyless start control module.")
  c("P1644"
        , "Immobilizer ID Mismatched" -> "Несовпадение идентификатора иммобилайзера"
        , "Verification error between ECM and keyless start control module." -> "Ошибка проверки между модулем управления двигателем и модулем бесключевого запуска.")
  c("P1646"
        , "ID Code Incorrectness" -> "Некорректность кода идентификатора"
        , "CAN communication error" -> "Ошибка связи по CAN-шине")
  // The count of 7 in this comment is descriptive text only. P1774 and U1073 carry similar wording
  // under their own keys, and nothing in the object reads those numbers.
  c("P1674"
        , "CAN communication (buss off error)"
        , "Transmission error that is inconsistent between transmission data and transmission monitor (CAN bus monitor) data is detected more than 7 times continuously")
  c("P1675"
        , "CAN communication (transmission error)"
        , "Transmission error of communication data for ECM is detected more than specified time continuously.")
  c("P1676"
        , "CAN communication (reception error for TCM)"
        , "Reception error of communication data for TCM is detected more than specified time continuously.")
  c("P1678"
        , "CAN communication (reception error for BCM)"
        , "Reception error of communication data for BCM is detected for longer than specified time continuously.")
  c("P1685"
        , "CAN communication (reception error for ABS / ESP control module)"
        , "Reception error of communication data for ABS control module or ESP control module is detected for longer than specified time continuously.")
  c("P1700"
        , "Throttle Position Signal Input Malfunction")
  c("P1701"
        , "CAN Communication Problem - TCM")
  c("P1702"
        , "Internal Control Module Memory Check Some Error; AT controller internal error"
        , "Calculation of current data stored in TCM is not correct comparing with pre-stored checking data in TCM.")
  c("P1703"
        , "CAN Invalid Data from other ECU"
        , "TCM receives malfunction signal of throttle position, engine coolant temperature, engine revolution and engine torque from ECM.")
  c("P1705"
        , "Engine Coolant Temperature Signal Circuit Malfunction"
        , "Too long high signal of pulse signal from ECM to TCM continues out of specification; Too long low signal of pulse signal from ECM to TCM continues out of specification; Too short low signal of pulse signal from ECM to TCM continues out of specification.")
  c("P1706"
        , "Torque Request Communication Error from TCM")
  c("P1709"
        , "Engine Coolant Temperature Signal Input Malfunction")
  c("P1710"
        , "Abnormal speed sensor circuit backup signal")
  c("P1715"
        , "PNP switch circuit error")
  // Escaped quotes around D are part of the stored comment; apart from that, the entry follows the
  // three-String form.
  c("P1717"
        , "AT D-range signal circuit malfunction"
        , "No \"D\" range (park / neutral position signal) is inputted while vehicle running")
  c("P1720"
        , "Neutral solenoid system error")
  c("P1721"
        , "Neutral control circuit 1 system error")
  c("P1722"
        , "Neutral control circuit 2 system error")
  c("P1723"
        , "Range Select Switch Malfunction"
        , "Signal of select switch is ON during 1 drive cycle.")
  c("P1724"
        , "Throttle Position Signal Input Circuit Low"
        , "Too short low signal of pulse signal from ECM to TCM continues to be out of specification.")
  c("P1725"
        , "Throttle Position Signal Input Circuit High"
        , "Too long low signal of pulse signal from ECM to TCM continues to be out of specification.")
  c("P1730"
        , "Engine Torque Signal Circuit Malfunction"
        , "Too long high signal of pulse signal from ECM to TCM continues to be out of specification; Too long low signal of pulse signal from ECM to TCM continues to be out of specification.")
  c("P1733"
        , "Neutral control signal error")
  c("P1735"
        , "Air Conditioner Signal Circuit Malfunction"
        , "Too long low signal of engine coolant temperature pulse signal from ECM to TCM continues to be out of specification.")
  c("P1740"
        , "Cruise Control Signal Malfunction")
  c("P1755"
        , "Engine speed input system error")
  c("P1756"
        , "Front wheel speed signal input system abnormal")
  c("P1757"
        , "Rear wheel speed signal input system abnormal")
  c("P1758"
        , "Throttle signal input system error")
  c("P1759"
        , "ABS operation signal input error")
  c("P1760"
        , "EMCD unit system disconnection / ground fault")
  c("P1761"
        , "EMCD unit system negative side short-to-power")
  c("P1762"
        , "EMCD unit system plus side short-to-power")
  c("P1763"
        , "4WD HARD switch system error")
  c("P1774"
        , "Control Module Communication Bus Off"
        , "Transmission error that is inconsistent between transmission data and transmission monitor (CAN bus monitor) data is detected more than 7 times continuously.")
  c("P1775"
        , "High Speed CAN Communication Bus (Transmit Error)"
        , "Transmitting error detected to TCM for specified time.")
  c("P1777"
        , "TCM Lost Communication with ECM (Reception Error)"
        , "Receiving error from ECM detected to TCM for specified time continuously.")
  c("P1810"
        , "Lock tip/Select Control Circuit")
  c("P1814"
        , "Idle switch signal input system error")
  c("P1816"
        , "Stepper Motor Circuit Malfunction")
  c("P1817"
        , "Creep control learning system abnormality")
  c("P1818"
        , "Stepper Motor Performance")
  c("P1821"
        , "Electromagnetic clutch system error")
  c("P1831"
        , "Secondary pulley rotation sensor system error")
  c("P1837"
        , "Primary pulley rotation sensor system error")
  c("P1861"
        , "Pulley motor error")
  c("P1862"
        , "Pulley position sensor system error")
  c("P1863"
        , "Belt slip / pulley position sensor malfunction")
  c("P1864"
        , "Electromagnetic clutch overheat")
  c("P1874"
        , "4L switch circuit malfunction (Short)")
  c("P1875"
        , "4L switch circuit malfunction (Open); Judder occurs during slip control")
  c("P1876"
        , "Slip control signal 1 system error")
  c("P1877"
        , "Slip control signal 2 system error")
  // P1887 is declared before P1878. Declaration order only decides which call wins if a code
  // repeats; lookups go through the hash map by key, and the map keeps no order.
  c("P1887"
        , "Transfer Signal (VSS signal circuit); Vehicle speed sensor system error"
        , "No sensor signal is detected although output speed sensor signal is inputted.")
  // P1878 is stored under its own key regardless of its position after P1887. Code that lists
  // entries in code order has to sort the keys itself, since the map keeps none.
  c("P1878"
        , "Torque converter clutch shudder"
        , "Variation in the output revolution speed of the specified amplitude and specified cycle is detected under slip lock-up condition.")
  c("P1895"
        , "Torque Control Signal Malfunction; Torque reduction circuit failure from TCM to ECM"
        , "Voltage of torque reduction signal circuit terminal is low although TCM does not require ECM to reduce engine torque.")
  c("P1910"
        , "VVT system system error")
  c("P1915"
        , "OCV system abnormal")
  c("P1920"
        , "Throttle sensor characteristic error")
  c("P1925"
        , "Accelerator sensor 1 system error")
  c("P1926"
        , "Accelerator sensor 2 system error")
  c("P1927"
        , "Accelerator sensor characteristic abnormality")
  c("P1930"
        , "Throttle valve drive system error")
  c("P1931"
        , "Throttle valve spring error")
  c("P1932"
        , "Throttle valve control system error")
  c("P1933"
        , "Throttle valve control system communication error")
  // The subscript in O₂ is a non-ASCII character kept as-is in the String. The source encoding
  // used to compile the object decides whether it arrives intact, which also holds for the
  // Cyrillic texts and dashes throughout.
  c("P1935"
        , "O₂ sensor error" -> "Ошибка датчика O₂ (кислорода)")
  c("P1937"
        , "A/F sensor malfunction" -> "Неисправность A/F-датчика")
  c("P1938"
        , "A/F sensor heater malfunction" -> "Неисправность подогрева A/F-датчика")
  c("P1970"
        , "Sensor Ground Circuit Malfunction; Power system ground error")
  c("P1971"
        , "Stop lamp switch system error" -> "Неисправность цепи переключателя стоп-сигнала")
  // P2096 begins the codes whose second character is 2. Each is a separate key and passes through
  // the same verifyCode check as the earlier codes.
  c("P2096"
        , "Post Catalyst Fuel Trim System Too Lean")
  c("P2097"
        , "Post Catalyst Fuel Trim System Too Rich")
  c("P2101"
        , "Throttle actuator control motor circuit range/performance"
        , "Monitor signal of throttle actuator output (duty output) is inconsistent with throttle actuator control command.")
  c("P2102"
        , "Throttle actuator control motor circuit low"
        , "Power supply voltage of throttle actuator control circuit is lower than specification even if throttle actuator control relay turned on")
  c("P2103"
        , "Throttle actuator control motor circuit high"
        , "Power supply voltage of throttle actuator control circuit is higher than specification even if throttle actuator control relay turned off.")
  // The 7° figure is descriptive text; the degree sign is another non-ASCII character stored as
  // written.
  c("P2111"
        , "Throttle actuator control system – stuck open"
        , "Throttle valve default opening is greater than 7° from complementary closed position when diagnosing throttle valve at ignition switch turned OFF.")
  c("P2119"
        , "Throttle actuator control throttle body range/performance"
        , "Difference between actual throttle valve opening angle and opening angle calculated by ECM is more than specification")
  c("P2120"
        , "Pedal Position Sensor 2 Circuit"
        , "Accelerator pedal position sensor 2 signal is low or high input")
  c("P2122"
        , "Pedal position sensor (main) circuit low input"
        , "Output voltage of pedal position sensor (main) is lower than specification.")
  c("P2123"
        , "Pedal position sensor (main) circuit high input"
        , "Output voltage of pedal position sensor (main) is higher than specification.")
  c("P2127"
        , "Pedal position sensor (sub) circuit low input"
        , "Output voltage of pedal position sensor (sub) is lower than specification.")
  c("P2128"
        , "Pedal position sensor (sub) circuit high input"
        , "Output voltage of pedal position sensor (sub) is higher than specification.")
  c("P2135"
        , "Throttle position sensor (main / sub) voltage correlation"
        , "Difference between the opening angle based on throttle position sensor (main) and the opening angle based on throttle position sensor (sub) is more than specification.")
  c("P2138"
        , "Pedal position sensor (main / sub) voltage correlation"
        , "Difference between the opening angle based on accelerator pedal position sensor (main) and the opening angle based on accelerator pedal position sensor (sub) is more than specification.")
  c("P2146"
        , "Fuel Injector Group “A” Supply Voltage Circuit / Open")
  c("P2195"
        , "O2 sensor signal stuck lean (Sensor-1)"
        , "A/F sensor output is lower than specification.")
  c("P2196"
        , "O2 sensor signal stuck rich (Sensor-1)"
        , "A/F sensor output is higher than specification.")
  c("P2226"
        , "Barometric Pressure Circuit"
        , "Barometric Pressure Circuit Barometric pressure signal is low or high input")
  c("P2227"
        , "Barometric pressure circuit range/performance"
        , "Difference of barometric pressure value and intake manifold pressure value is more than specification at engine start.")
  c("P2228"
        , "Barometric pressure circuit low"
        , "Barometric pressure sensor voltage is less than specification.")

  // The blank line above changes nothing: P2229 is an ordinary statement in the initialiser like
  // its neighbours.
  c("P2229"
        , "Barometric pressure circuit high; Barometric Pressure Sensor \"A\" Circuit High"
        , "Barometric pressure sensor voltage is more than specification.")
  c("P2237"
        , "O2 Sensor Positive Current Control Circuit/Open")
  c("P2244"
        , "O2 Sensor Reference Voltage Performance")
  c("P2263"
        , "Turbo Charger Boost System Performance"
        , "Boost pressure is too low or too high")
  c("P2264"
        , "Water in Fuel Sensor Circuit")
  c("P2400"
        , "Evaporative Emission System Leak Detection Pump Control Circuit/Open")
  c("P2404"
        , "Evaporative Emission System Leak Detection Pump Sense Circuit Range/Performance")
  c("P2610"
        , "ECM/PCM Internal Engine Off Timer Performance")
  // P268A ends in a letter and uses the two-String overload, so its headline is also its comment.
  c("P268A"
        , "Fuel Injector Calibration Not Learned / Programmed")
  c("P2742"
        , "Transmission Fluid Temperature Sensor “B” Circuit Low")
  c("P2743"
        , "Transmission Fluid Temperature Sensor “B” Circuit High")
  c("P2762"
        , "Torque Converter Clutch (TCC) Pressure Control Solenoid Control Circuit Range / Performance"
        , "Difference between actual current of TCC lockup pressure control solenoid valve circuit and current of TCC lock-up pressure control solenoid valve circuit calculated by ECM is more than specification.")
  c("P2763"
        , "Torque converter clutch pressure control solenoid control circuit high"
        , "Too much electric flow is detected on TCC solenoid circuit.")
  c("P2764"
        , "Torque converter clutch pressure control solenoid control circuit low"
        , "No electric flow is detected on TCC solenoid circuit.")
  c("P2769"
        , "Torque Converter Clutch Circuit Low"
        , "Voltage of TCC solenoid terminal is low although TCM is commanding TCC solenoid to turn ON.")
  c("P2770"
        , "Torque Converter Clutch Circuit High"
        , "Voltage of TCC solenoid terminal is high although TCM is commanding TCC solenoid to turn OFF.")
  // P2797 passes one pair and no comment, so the pair becomes both headline and comment.
  c("P2797"
        , "Auxiliary Transmission Fluid Pump Performance" -> "Производительность вспомогательного трансмиссионного насоса")
  // P2A01 has a letter in its third character. Whether DTCCode.fromString accepts that form
  // decides only whether a message is printed, not whether the entry is stored.
  c("P2A01"
        , "O2 Sensor Circuit Range/Performance (Sensor 2)")
  // The C-prefixed codes start here. The prefix is not interpreted in this object: they go into
  // the same map and through the same verifyCode as the P codes.
  c("C1013"
        , "System specification different from ABS control module specifications")
  c("C1015"
        , "G sensor circuit (for 4WD model only); Longitudinal G sensor in yaw rate / G sensor assembly failure"
        , "Longitudinal G sensor signal is out of specified range. (for 4WD vehicle)")
  c("C1016"
        , "Stop lamp switch circuit; Brake Light Switch Circuit Performance."
        , "Vehicle behavior and stop lamp switch signal is disagreed for specified time.")
  c("C1017"
        , "Lateral G sensor in yaw rate / G sensor assembly failure"
        , "Lateral G sensor signal is out of specified range.")
  c("C1018"
        , "Brake fluid level switch failure"
        , "Brake fluid level is too low. ; Input voltage of brake fluid level switch to BCM is low")
  c("C1020"
        , "Master cylinder pressure sensor power supply failure"
        , "Power supply voltage to master cylinder pressure sensor in ESP hydraulic unit / control module assembly is too low.")
  // C1021 and C1022 share a headline and differ only in their comments, as do C1035 and C1036.
  // Each is its own entry, and no duplicate notice is printed.
  c("C1021"
        , "Front Right Wheel speed sensor circuit and/or sensor ring"
        , "Wheel sensor signal is out of specified range.")
  c("C1022"
        , "Front Right Wheel speed sensor circuit and/or sensor ring"
        , "Abnormal wheel speed sensor signal is detected.")
  c("C1023"
        , "Yaw rate sensor in yaw rate / G sensor assembly failure; Yaw Rate Sensor Circuit Performance"
        , "Yaw rate sensor signal is out of range; Vehicle behavior and yaw rate signal is disagreed.")
  c("C1024"
        , "Steering angle sensor circuit failure"
        , "Steering angle sensor internal defect is detected by CPU in steering angle sensor.; Steering angle sensor signal is out of specified range.")
  c("C1025"
        , "Front Left Wheel speed sensor circuit and/or sensor ring"
        , "Wheel sensor signal is out of specified range.")
  c("C1026"
        , "Front Left Wheel speed sensor circuit and/or sensor ring; Left-Rear Wheel Speed Sensor Circuit Voltage"
        , "Abnormal wheel speed sensor signal is detected.")
  c("C1027"
        , "ESP OFF switch circuit failure"
        , "Mechanical switch failure, failure in switch wiring is shorted to ground.")
  c("C1028"
        , "Master cylinder pressure sensor circuit failure"
        , "Input signal voltage from master cylinder pressure sensor in ESP control module is too high or low")
  c("C1031"
        , "Rear Right Wheel speed sensor circuit and/or sensor ring"
        , "Wheel sensor signal is out of specified range.")
  // C1032 has only a headline, so unlike C1031 before it, its comment is the headline itself, via
  // the two-String overload.
  c("C1032"
        , "Rear Right Wheel speed sensor circuit and/or sensor ring")
  c("C1033"
        , "Wheel speed sensor"
        , "Wheel Speed Sensor Deviation")
  c("C1034"
        , "Yaw rate / G sensor assembly power supply failure"
        , "Power supply voltage of yaw rate / G sensor assembly is too high when ignition switch OFF; Power supply voltage of yaw rate / G sensor assembly is too low when ignition switch ON")
  c("C1035"
        , "Rear Left Wheel speed sensor circuit and/or sensor ring"
        , "Wheel sensor signal is out of specified range.")
  c("C1036"
        , "Rear Left Wheel speed sensor circuit and/or sensor ring"
        , "Abnormal wheel speed sensor signal is detected.")
  c("C1037"
        , "Steering angle sensor power supply failure"
        , "Power supply voltage to steering angle sensor is too low.")
  c("C1038"
        , "Steering angle sensor detect rolling counter failure from ESP control module"
        , "ESP control module rolling counter failure is detected by steering angle sensor.")
  c("C1039"
        , "Yaw rate / G sensor assembly internal failure"
        , "Yaw rate / G sensor assembly internal failure is detected.")
  c("C1040"
        , "Stability control system function failure; ESP Continuous Operation"
        , "Stability control is active for more than specified time without yaw rate change")
  c("C1041"
        , "Front Right Hold/Inlet) solenoid valve circuit"
        , "Mismatching solenoid output and solenoid monitor is detected.")
  c("C1042"
        , "Front Right Release/Outlet solenoid valve circuit"
        , "Mismatching solenoid output and solenoid monitor is detected.")
  c("C1043"
        , "Master cylinder cut solenoid valve circuit No.1 failure"
        , "Mismatching solenoid output and solenoid monitor is detected.")
  c("C1044"
        , "Master cylinder cut solenoid valve circuit No.2 failure"
        , "Mismatching solenoid output and solenoid monitor is detected.")
  c("C1045"
        , "Front Left Hold/Inlet solenoid valve circuit"
        , "Mismatching solenoid output and solenoid monitor is detected.")
  c("C1046"
        , "Front Left Release/Outlet solenoid valve circuit"
        , "Mismatching solenoid output and solenoid monitor is detected.")
  c("C1047"
        , "Both-Front Wheel Speed Sensor or Encoder Signal Performance")
  c("C1048"
        , "Both-Rear Wheel Speed Sensor or Encoder Signal Performance")
  c("C1050"
        , "Back switch failure"
        , "Back up light switch and/or switch circuit failure is detected. (for M/T model)")
  c("C1051"
        , "Rear Right Hold/Inlet) solenoid valve circuit"
        , "Mismatching solenoid output and solenoid monitor is detected.")
  c("C1052"
        , "Rear Right Release/Outlet solenoid valve circuit"
        , "Mismatching solenoid output and solenoid monitor is detected.")
  c("C1053"
        , "Low pressure solenoid valve circuit No.1 failure"
        , "Mismatching solenoid output and solenoid monitor is detected.")
  c("C1054"
        , "Low pressure solenoid valve circuit No.2 failure"
        , "Mismatching solenoid output and solenoid monitor is detected.")
  c("C1055"
        , "Rear Left Hold/Inlet solenoid valve circuit; Rear Hold/Inlet solenoid valve circuit"
        , "Mismatching solenoid output and solenoid monitor is detected.")
  c("C1056"
        , "Rear Left Release/Outlet solenoid valve circuit; Rear Release/Outlet solenoid valve circuit"
        , "Mismatching solenoid output and solenoid monitor is detected.")
  c("C1057"
        , "Power source; ESP (ABS) control module power supply circuit failure"
        , "ESP (ABS) control module power supply voltage is too high; ESP (ABS) control module power supply voltage is too low")
  c("C1061"
        , "ABS pump motor circuit; Pump Motor Circuit Performance"
        , "Defective pump motor and/or motor power supply voltage is too low")
  c("C1063"
        , "ABS solenoid valve circuit; Solenoid valve power supply driver circuit"
        , "Mismatching solenoid output and solenoid monitor is detected.")
  c("C1071"
        , "ABS control module; ESP (ABS) control module internal defect"
        , "ESP (ABS) control module internal defect is detected.")
  c("C1073"
        , "Lost communication with yaw rate / G sensor assembly"
        , "CAN line communication error in ESP control module and yaw rate / G sensor assembly is detected.")
  c("C1074"
        , "G Sensor Calibration")
  c("C1075"
        , "Steering angle sensor calibration incomplete"
        , "Missing steering angle sensor calibration point data is detected.")
  c("C1076"
        , "Master cylinder pressure sensor calibration incomplete"
        , "Master cylinder pressure sensor calibration is incompleted.")
  c("C1077"
        , "Longitudinal G sensor in yaw rate / G sensor assembly calibration incomplete"
        , "Longitudinal G sensor in yaw rate / G sensor assembly calibration is incompleted. (for 4WD vehicle)")
  c("C1078"
        , "Lateral G sensor in yaw rate / G sensor assembly calibration incomplete"
        , "Lateral G sensor in yaw rate / G sensor assembly calibration is incompleted.")
  c("C1084"
        , "ESP Detects Message Counter Failure From EPS")
  c("C1085"
        , "ESP Detects Check Sum Failure From EPS")
  c("C1090"
        , "ECM detect rolling counter failure from ESP control module"
        , "ESP control module rolling counter failure is detected by ECM.")
  c("C1091"
        , "ECM data in CAN line failure; CAN Invalid Date from ECM"
        , "ECM sent invalid signal to ESP control module.")
  c("C1092"
        , "TCM data in CAN line failure"
        , "TCM sent invalid signal to ESP control module. (for A/T model)")
  c("C1093"
        , "4WD control module data in CAN line failure"
        , "4WD control module sent invalid signal to ESP control module. (if equipped 4WD control module)")
  c("C1094"
        , "Torque Request Reject Status")
  c("C1096"
        , "Yaw Rate/G Sensor Assembly Message Counter Error")
  c("C1097"
        , "DTC concerning Power Steering Control Module")
  c("C1111"
        , "Torque sensor main circuit voltage failure"
        , "Torque sensor main signal is more than specification or less than specification")
  c("C1113"
        , "Torque sensor main and sub circuit voltage difference high"
        , "Voltage difference between torque sensor main signal and torque sensor sub signal exceeds specified voltage")
  c("C1114"
        , "Torque sensor power supply (5V) circuit malfunction")
  c("C1115"
        , "Torque sensor sub circuit voltage failure; Torque Sensor (Sub) Circuit Malfunction"
        , "Torque sensor sub signal is more than specification or less than specification")
  c("C1116"
        , "Torque sensor power supply circuit failure; Torque Sensor Power Supply (9 V) Circuit Malfunction"
        , "Torque sensor power supply voltage is less than specification")
  // The long C1121 comment lists numbered conditions inside one String. The numbers and rpm values
  // are text, and nothing here parses them.
  c("C1121"
        , "Vehicle speed signal not input (60 seconds or more)"
        , "No vehicle speed signal is inputted in either one of the following two conditions 1. More than 60 seconds pass at more than 4000 rpm engine speed before a lapse of 5 minutes from the engine start 2. More than 60 seconds pass at more than 2500 rpm engine speed after a lapse of 5 minutes from the engine start")
  c("C1122"
        , "Engine speed signal circuit failure; Engine Speed Signal Malfunction"
        , "Vehicle speed signal 50 km/h (31 mph) or more and engine speed signal 220 rpm or less")
  c("C1123"
        , "Vehicle speed signal not input (30 seconds or more)"
        , "No vehicle speed signal is inputted in either one of the following two conditions 1. More than 30 seconds pass at more than 4000 rpm engine speed before a lapse of 5 minutes from the engine start 2. More than 30 seconds pass at more than 2500 rpm engine speed after a lapse of 5 minutes from the engine start")
  c("C1124"
        , "Vehicle speed signal circuit failure (abnormal deceleration)"
        , "Deceleration is more than specification and lower than 5 km/h vehicle speed continued for 5 seconds after deceleration")
  c("C1131"
        , "Rotation Angle Sensor Signal Malfunction")
  c("C1141"
        , "Motor circuit voltage abnormal; P/S Motor Circuit Voltage Malfunction"
        , "Motor circuit voltage is more than specification or less than specification")
  c("C1142"
        , "Motor circuit actual current and motor circuit target current difference high; P/S Motor Circuit Current Malfunction 1"
        , "Current difference between motor circuit actual current and motor circuit target current exceeds specified current")
  c("C1143"
        , "Motor circuit current excessive; P/S Motor Circuit Current Too Excessive"
        , "Motor circuit current is more than specification")
  c("C1145"
        , "Motor circuit current low command with P/S control module target current; P/S Motor Circuit Current Malfunction 2"
        , "Measured value of motor circuit current is lower than specified value of motor circuit current from P/S control module")
  c("C1146"
        , "P/S Motor Circuit Voltage Malfunction 2")
  c("C1152"
        , "Fail-Safe Relay Malfunction (Melted stuck)")
  c("C1153"
        , "P/S control module power supply circuit failure; Power Supply Voltage Too Low"
        , "Battery voltage is less than specification")
  c("C1154"
        , "Fail-Safe Relay Malfunction (Contact)")
  c("C1155"
        , "P/S control module failure; P/S Control Module Internal Failure/Power Supply Voltage too High"
        , "P/S control module internal circuit or battery voltage (high voltage) failure")
  c("C1160"
        , "Control Module Programming Error")
  c("C1161"
        , "CAN Invalid Data from Vehicle Speed")
  c("C1162"
        , "CAN Invalid Data from Engine Speed")
  c("C1163"
        , "CAN Invalid Data from Steering Angle Sensor")
  c("C1164"
        , "CAN Invalid Data from BCM")
  // C1240 onward use the three-String overload, while C1260 to C1282 below pass a headline only
  // and so store it twice through the two-String overload.
  c("C1240"
        , "4WD control module power supply circuit malfunction"
        , "Battery voltage is lower than lower limit voltage for 4WD control module diagnosis.")
  c("C1243"
        , "Internal circuit malfunction of 4WD control module"
        , "Internal power supply malfunction of 4WD control module")
  c("C1250"
        , "Coupling air temperature sensor open"
        , "Sensor output voltage too high")
  c("C1251"
        , "Coupling air temperature sensor short"
        , "Sensor output voltage too low")
  c("C1252"
        , "Coupling assembly open"
        , "2WD/4WD switch is changed of 4WD lock position, and then vehicle is not changed for more than 5 seconds.")
  c("C1253"
        , "Coupling assembly short"
        , "2WD/4WD switch is changed of 4WD lock position, and then vehicle is not changed for more than 5 seconds.")
  c("C1254"
        , "2WD/4WD switch malfunction"
        , "Different switch combination from specification is detected more than 5 seconds.")
  c("C1260"
        , "Transfer Oil Temperature Sensor Open")
  c("C1261"
        , "Transfer Oil Temperature Sensor Short")
  c("C1270"
        , "CAN Invalid Data from BCM")
  c("C1281"
        , "4WD Tire of Different Diameter Installed")
  c("C1282"
        , "4WD Abnormal Heat Generation")
  // C16A9 uses the pair-only overload. Its fourth character is a letter, and verifyCode hands the
  // code unchanged to DTCCode.fromString.
  c("C16A9"
        , "CAN Invalid data from power steering control module" -> "CAN Неверные данные от модуля управления усилителем руля")

  // B-prefixed codes begin after the blank line. B1011 and the entries after it pass only a
  // headline String, so their comment equals the headline.
  c("B1011"
        , "SDM Wrong Assembly")
  c("B1012"
        , "Intermittent Connection of SDM Connector")
  c("B1013"
        , "SDM fault; SDM: Specifications different between air bag system and SDM; SDM Internal Failure")
  c("B1014"
        , "\"AIR BAG\" warning lamp circuit failure")
  c("B1015"
        , "Passenger air bag circuit: Resistance high; \"PASS Air BAG OFF \" Indicator Light Circuit")
  c("B1016"
        , "Passenger air bag circuit: Resistance low; Power source voltage too high")
  c("B1017"
        , "Power source voltage too low")
  c("B1018"
        , "Passenger air bag circuit: Short to ground; OCM Communication Error")
  c("B1019"
        , "Passenger air bag circuit: Short to power circuit")
  c("B1021"
        , "Driver air bag  circuit: Resistance high; Front air bag module exploded")
  c("B1022"
        , "Driver air bag circuit: Resistance low")
  c("B1024"
        , "Driver air bag circuit: Short to ground; Driver side-air bag module exploded")
  c("B1025"
        , "Driver air bag circuit: Short to power circuit; Passenger side-air bag module exploded")
  c("B1026"
        , "Pretensioner activated; Seat Belt Pretensioner Activation Record")
  c("B1027"
        , "Reusable number exceeded")
  c("B1028"
        , "Driver Side Curtain Air Bag Deployment Record")
  c("B1029"
        , "Passenger Side Curtain Air Bag Deployment Record")
  c("B1031"
        , "Driver air bag circuit resistance high")
  c("B1032"
        , "Power source voltage: Too low; Driver air bag circuit resistance low")
  c("B1033"
        , "Driver air bag circuit short to ground")
  c("B1034"
        , "Driver air bag circuit short to power circuit")
  c("B1035"
        , "Driver Air Bag (2nd Stage) Circuit High Resistance")
  c("B1036"
        , "Driver Air Bag (2nd Stage) Circuit Low Resistance")
  c("B1037"
        , "Driver Air Bag (2nd Stage) Circuit Shorted to Ground")
  c("B1038"
        , "Driver Air Bag (2nd Stage) Circuit Shorted to Power Supply")
  c("B1041"
        , "Driver pretensioner circuit: Resistance high; Passenger air bag circuit resistance high")
  c("B1042"
        , "Driver pretensioner circuit: Resistance low; Passenger air bag circuit resistance low")
  c("B1043"
        , "Driver pretensioner circuit: Short to ground; Passenger air bag circuit short to ground")
  c("B1044"
        , "Driver pretensioner circuit: Short to power circuit; Passenger air bag circuit short to power circuit")
  c("B1045"
        , "Passenger pretensioner circuit: Resistance high")
  c("B1046"
        , "Passenger pretensioner circuit: Resistance low")
  c("B1047"
        , "Passenger pretensioner circuit: Short to ground")
  c("B1048"
        , "Passenger pretensioner circuit: Short to power circuit")
  c("B1051"
        , "SDM: Frontal crash detected; Driver pretensioner circuit resistance high")
  c("B1052"
        , "Driver pretensioner circuit resistance low")
  c("B1053"
        , "Driver pretensioner circuit short to ground")
  c("B1054"
        , "Driver pretensioner circuit short to power circuit")
  c("B1055"
        , "Passenger pretensioner circuit resistance high")
  c("B1056"
        , "Passenger pretensioner circuit resistance low")
  c("B1057"
        , "Passenger pretensioner circuit short to ground")
  c("B1058"
        , "Passenger pretensioner circuit short to power circuit")
  c("B1061"
        , "Driver side-air bag resistance high")
  c("B1062"
        , "Driver side-air bag resistance low")
  c("B1063"
        , "Driver side-air bag short to ground")
  c("B1064"
        , "Driver side-air bag short to power circuit")
  c("B1065"
        , "Passenger side-air bag resistance high")
  c("B1066"
        , "Passenger side-air bag resistance low")
  c("B1067"
        , "Passenger side-air bag short to ground")
  c("B1068"
        , "Passenger side-air bag short to power circuit")
  c("B1071"
        , "SDM: Internal fault; Forward-sensor circuit performance problem")
  c("B1072"
        , "Forward-sensor circuit communication error")
  c("B1073"
        , "Forward-sensor circuit short to ground")
  c("B1074"
        , "Forward-sensor circuit short to power circuit or open")
  c("B1075"
        , "Passenger Forward Impact sensor Communication Data Inconsistent")
  c("B1076"
        , "Passenger Forward Impact sensor Communication Data Invalid")
  c("B1077"
        , "Passenger Forward Impact Sensor Circuit Shorted to Ground")
  c("B1078"
        , "Passenger Forward Impact Sensor Circuit Open")
  c("B1081"
        , "Driver side-sensor performance problem")
  c("B1082"
        , "Driver side-sensor communication error")
  c("B1083"
        , "Driver side-sensor short to ground")
  c("B1084"
        , "Driver side-sensor short to power circuit or open")
  c("B1085"
        , "Driver side-sensor wrong assembly")
  c("B1091"
        , "Passenger side-sensor performance problem")
  c("B1092"
        , "Passenger side-sensor communication error")
  c("B1093"
        , "Passenger side-sensor short to ground")
  c("B1094"
        , "Passenger side-sensor short to power circuit or open")
  c("B1095"
        , "Passenger side-sensor wrong assembly")
  // The closing parenthesis on its own line still ends a two-argument call. B1120 passes a single
  // pair, so the (String, (String,String)) overload stores that pair as both headline and comment.
  c("B1120"
        , "BCM Internal Defect; Keyless Start Control Module Internal Defect" -> "Внутреннее повреждение модуля управления кузовной электроникой (BCM)"
  )
  c("B1121"
        , "DRL (Daytime Running Lamp) Circuit Malfunction" -> "Неисправность цепи ДХО (дневных ходовых огней)"
  )
  // B1122 and B1123 carry the same headline text under different codes. Both are stored, and no
  // duplicate notice is printed because the keys differ.
  c("B1122"
        , "Backup Power Supply Malfunction")
  c("B1123"
        , "Backup Power Supply Malfunction")
  c("B1125"
        , "Clutch / Shift Switch Malfunction CVT model:")
  c("B1126"
        , "P Position Switch Malfunction")
  c("B1131"
        , "Illumination Control Input Circuit Open")
  // B1132 spreads a tuple-tuple call over several lines. Layout has no effect; the argument types
  // alone choose the overload.
  c("B1132"
        , "5V System Voltage too low" -> "Системное питание 5В ниже необходимого"
        , "Terminal voltage (5V) is lower than 2.5V for specified time continuously" -> "Напряжение питания 5В ниже уровня 2.5В в течении некоторого времени"
  )
  c("B1133"
        , "Battery voltage too high" -> "Слишком высокое напряжение аккумулятора"
  )
  c("B1134"
        , "Remote Controller Battery Low")
  c("B1137"
        , "Brake Light Switch Malfunction")
  c("B1141"
        , "Outside air temperature (ambient temperature) sensor circuit open"
        , "Sensor output voltage too high")
  c("B1142"
        , "Outside air temperature (ambient temperature) sensor circuit short to ground"
        , "Sensor output voltage too low")
  // The 4.85V threshold here and the 0.15V one in B1146 are text; nothing in the object enforces
  // or reads them.
  c("B1145"
        , "A/C Evaporator Temperature Sensor Circuit High"
        , "Evaporator temperature sensor signal circuit voltage is higher than 4.85V for specified time continuously")
  c("B1146"
        , "A/C Evaporator Temperature Sensor Circuit Low"
        , "Evaporator temperature sensor signal circuit voltage is lower than 0.15V for specified time continuously")
  c("B1150"
        , "Air bag communication circuit malfunction"
        , "Air bag communication circuit open or short to ground")
  c("B1156"
        , "CAN Communication Error" -> "Ошибка связи по CAN-шине"
  )
  c("B1157"
        , "Air bag deployment signal input"
        , "Air bag deployment signal inputted")
  c("B1158"
        , "LIN Communication Error")
  c("B1160"
        , "Steering Lock Unit Communication Error")
  c("B1161"
        , "Steering Lock Unit Information Mismatched")
  c("B1162"
        , "Steering Lock Unit Internal Defect")
  c("B1163"
        , "Steering Lock Unit Unregistered")
  c("B1167"
        , "Immobilizer information mismatched" -> "Несовпадающая информация иммобилайзера"
        , "Verification error between keyless start control module and ECM." -> "Ошибка проверки между модулем бесключевого запуска и модулем управления двигателем."
  )
  c("B1168"
        , "Password Mismatched" -> "Несовпадение пароля"
        , "Wrong password is inputted" -> "Введен неверный пароль")
  c("B1169"
        , "Registered Failure" -> "Сбой регистрации"
        , "Registration failure of ECM or remote controller" -> "Сбой регистрации модуля управления двигателем или удаленного контролера")
  // B1170 to B1172 share the comment "Memory error" and differ only in the part of the headline
  // after the semicolon. Each builds its own LangString from that String.
  c("B1170"
        , "EEPROM access error; Factory Register Error"
        , "Memory error")
  c("B1171"
        , "EEPROM access error; Memory Check Sum Error"
        , "Memory error")
  c("B1172"
        , "EEPROM access error; Memory Write Error"
        , "Memory error")
  // B1173 pairs its headline but gives the comment as one String, so the mixed overload doubles
  // that comment into LangString(comment, comment).
  c("B1173"
        , "Transponder Unregistered" -> "Незарегистрированный транспондер"
        , "Transponder code in the transponder built in remote controller is not registered")
  c("B1175"
        , "Immobilizer Information Unregistered" -> "Незарегистрированная информация иммобилайзера"
        , "Immobilizer ID code is not registered in keyless start control module" -> "Идентификатор иммобилайзера не зарегистрирован в модуле бесключевого запуска."
  )
  c("B1176"
        , "Specification Information Unregistered" -> "Незарегистрированная информация о спецификации"
        , "Vehicle specification is not registered in keyless start control module" -> "Спецификация транспортного средства не зарегистрирована в модуле бесключевого запускаю.")
  c("B1180"
        , "Driver Side Door Request Switch Malfunction")
  c("B1181"
        , "Passenger Side Door Request Switch Malfunction")
  c("B1182"
        , "Rear End Door / Trunk Lid Request Switch Malfunction")
  c("B1189"
        , "Immobilizer Antenna Communication Error" -> "Ошибка связи с антенной иммобилайзера"
        , "Communication error with engine switch (built-in immobilizer coil antenna)" -> "Ошибка связи с кнопкой запуска или ключом зажигания (встроенная антенна иммобилайзера)"
  )
  c("B1190"
        , "Engine Switch Malfunction")
  c("B1191"
        , "Accessory Relay Malfunction")
  c("B1192"
        , "Ignition 1 Relay Malfunction")
  c("B1193"
        , "Ignition 2 Relay Malfunction")
  c("B1194"
        , "Starting Motor Relay Malfunction")
  c("B1220"
        , "Driver Rear Side Air Bag Deployment Record")
  c("B1221"
        , "Passenger Rear Side Air Bag Deployment Record")
  c("B1231"
        , "Rear Side Air Bag Circuit High Resistance (Driver Side)")
  c("B1232"
        , "Rear Side Air Bag Circuit Low Resistance (Driver Side)")
  c("B1233"
        , "Rear Side Air Bag Circuit Shorted to Ground (Driver Side)")
  c("B1234"
        , "Rear Side Air Bag Circuit Shorted to Power Supply (Driver Side)")
  c("B1235"
        , "Rear Side Air Bag Circuit High Resistance (Passenger Side)")
  c("B1236"
        , "Rear Side Air Bag Circuit Low Resistance (Passenger Side)")
  c("B1237"
        , "Rear Side Air Bag Circuit Shorted to Ground (Passenger Side)")
  c("B1238"
        , "Rear Side Air Bag Circuit Shorted to Power Supply (Passenger Side)")
  c("B1302"
        , "Passenger Cut Off SW Detected")
  c("B1311"
        , "OCM Performance")
  // B1312 is a pair-only entry, so its two-text headline is reused as its comment.
  c("B1312"
        , "OCM Sensor Mat Fault; OCM Sensor Mat Performance" -> "Сбой OCM датчика")
  c("B1314"
        , "OCM Power Supply Voltage Out of Range")
  c("B1315"
        , "OCM Operating Temperature Out of Range")
  c("B1316"
        , "OCM Classification Status Error")
  c("B1317"
        , "OCM Communication DATA Inconsistent")
  c("B1318"
        , "OCM communication data invalid; OCM checksum error" -> "Ошибка данных OCM; Неверная контрольная сумма OCM")
  c("B1319"
        , "OCM external faults recorded" -> "Отмечен внешний сбой OCM")
  c("B1321"
        , "Left Side-Air Bag Initiator Circuit Resistance")
  c("B1325"
        , "Right Side-Air Bag Initiator Circuit Resistance")
  c("B1341"
        , "Driver Lap Pretensioner Circuit High Resistance")
  c("B1342"
        , "Driver Lap Pretensioner Circuit Low Resistance")
  c("B1343"
        , "Driver Lap Pretensioner Shorted to Ground")
  c("B1344"
        , "Driver Lap Pretensioner Circuit Shorted to Power Supply")
  c("B1345"
        , "Passenger Lap Pretensioner Circuit High Resistance")
  c("B1346"
        , "Passenger Lap Pretensioner Circuit Low Resistance")
  c("B1347"
        , "Passenger Lap Pretensioner Shorted to Ground")
  c("B1348"
        , "Passenger Lap Pretensioner Circuit Shorted to Power Supply")
  c("B1361"
        , "Driver side curtain-air bag circuit resistance high")
  c("B1362"
        , "Driver side curtain-air bag circuit resistance low")
  c("B1363"
        , "Driver side curtain-air bag circuit short to ground")
  c("B1364"
        , "Driver side curtain-air bag circuit short to power circuit")
  c("B1365"
        , "Passenger side curtain-air bag circuit resistance high")
  c("B1366"
        , "Passenger side curtain-air bag circuit resistance low")
  c("B1367"
        , "Passenger side curtain-air bag circuit short to ground")
  c("B1368"
        , "Passenger side curtain-air bag circuit short to power circuit")
  c("B1382"
        , "Driver Seat Belt Buckle Sensor Circuit Open")
  c("B1383"
        , "Driver Seat Belt Buckle Sensor Circuit Shorted to Ground")
  c("B1385"
        , "Driver Seat Belt Buckle Sensor Circuit Open")
  c("B1386"
        , "Passenger Seat Belt Buckle Sensor Circuit Shorted to Ground")
  c("B1390"
        , "Side Rear Impact Sensor No Response (Driver Side)")
  c("B1391"
        , "Side Rear Impact Sensor Communication Data Invalid (Driver Side)")
  c("B1392"
        , "Side Rear Impact Sensor Circuit Shorted to Ground (Driver Side)")
  c("B1393"
        , "Side Rear Impact Sensor Circuit Open (Driver Side)")
  c("B1394"
        , "Side Rear Impact Sensor Communication Data Inconsistent (Driver Side)")
  c("B1395"
        , "Side Rear Impact Sensor No Response (Passenger Side)")
  c("B1396"
        , "Side Rear Impact Sensor Communication Data Invalid (Passenger Side)")
  c("B1397"
        , "Side Rear Impact Sensor Circuit. Shorted to Ground (Passenger Side)")
  c("B1398"
        , "Side Rear Impact Sensor Circuit Open (Passenger Side)")
  c("B1399"
        , "Side Rear Impact Sensor Communication Data Inconsistent (Passenger Side)")
  // The tyre pressure entries from B1411 to B1461 each pass one pair. Every one of them goes
  // through the (String, (String,String)) overload and stores its pair for both headline and
  // comment.
  c("B1411"
        , "Low Tire Pressure (Tire Pressure Sensor No.1)" -> "Низкое давление в шине (датчик 1)")
  c("B1412"
        , "Low Tire Pressure (Tire Pressure Sensor No.2)" -> "Низкое давление в шине (датчик 2)")
  c("B1413"
        , "Low Tire Pressure (Tire Pressure Sensor No.3)" -> "Низкое давление в шине (датчик 3)")
  c("B1414"
        , "Low Tire Pressure (Tire Pressure Sensor No.4)" -> "Низкое давление в шине (датчик 4)")
  c("B1421"
        , "No Data From Tire Pressure Sensor No.1" -> "Нет данных от датчика давления в шине (датчик 1)")
  c("B1422"
        , "No Data From Tire Pressure Sensor No.2" -> "Нет данных от датчика давления в шине (датчик 2)")
  c("B1423"
        , "No Data From Tire Pressure Sensor No.3" -> "Нет данных от датчика давления в шине (датчик 3)")
  c("B1424"
        , "No Data From Tire Pressure Sensor No.4" -> "Нет данных от датчика давления в шине (датчик 4)")
  c("B1431"
        , "Invalid Pressure Signal From Tire Pressure Sensor No.1" -> "Неверный сигнал давления от датчика давления в шине (датчик 1)")
  c("B1432"
        , "Invalid Pressure Signal From Tire Pressure Sensor No.2" -> "Неверный сигнал давления от датчика давления в шине (датчик 2)")
  c("B1433"
        , "Invalid Pressure Signal From Tire Pressure Sensor No.3" -> "Неверный сигнал давления от датчика давления в шине (датчик 3)")
  c("B1434"
        , "Invalid Pressure Signal From Tire Pressure Sensor No.4" -> "Неверный сигнал давления от датчика давления в шине (датчик 4)")
  c("B1441"
        , "Invalid Status (Tire Pressure Sensor No.1)" -> "Неверный статус (датчик давления в шине 1)")
  c("B1442"
        , "Invalid Status (Tire Pressure Sensor No.2)" -> "Неверный статус (датчик давления в шине 2)")
  c("B1443"
        , "Invalid Status (Tire Pressure Sensor No.3)" -> "Неверный статус (датчик давления в шине 3)")
  c("B1444"
        , "Invalid Status (Tire Pressure Sensor No.4)" -> "Неверный статус (датчик давления в шине 4)")
  c("B1451"
        , "No Registration of ID Code" -> "Нет регистрации кода идентификатора")
  c("B1461"
        , "No Input Vehicle Speed Signal" -> "Нет сигнала датчика скорости (транспортного средства)")
  c("B1501"
        , "Outside Air Temperature Sensor Circuit Malfunction" -> "Неисправность цепи датчика температуры воздуха вне салона"
  )
  c("B1502"
        , "Inside Air Temperature Sensor Circuit Malfunction" -> "Неисправность цепи датчика температуры воздуха внутри салона"
        , "Signal voltage of inside air temperature sensor is higher than specification.; Signal voltage of inside air temperature sensor is lower than specification." -> "Signal voltage of inside air temperature sensor is higher than specification.; Signal voltage of inside air temperature sensor is lower than specification.")
  c("B1503"
        , "Evaporator Temperature Sensor Circuit Malfunction"
        , "Signal voltage of evaporator temperature sensor is higher than specification.; Signal voltage of evaporator temperature sensor is lower than specification.")
  c("B1504"
        , "Sun load Sensor Circuit Malfunction" -> "Неисправность цепи датчика освещения"
        , "Signal voltage of sun load sensor is lower than specification.; Signal voltage of sun load sensor is higher than specification." -> "Недостаточное освещение датчика во время проверки; Низкое напряжение сигнала датчика освещения; Высокое напряжение сигнала датчика освещения")
  c("B1505"
        , "Passenger Side Sunload Sensor and/or Its Circuit Malfunction")
  // B150A passes two pairs with equal English texts but different second texts. The tuple-tuple
  // overload stores them as given, so headline and comment differ only in the second slot.
  c("B150A"
        , "Sun load sensor high" -> "Датчик освещенности (высокий уровень)"
        , "Sun load sensor high" -> "Недостаточное освещение датчика во время проверки; Датчик освещенности (высокий уровень)"
  )
  // A one-line call with a pair, taking the same overload as the multi-line pair-only entries.
  c("B150B", "Sun load sensor low" -> "Датчик освещенности (низкий уровень)")
  // A one-line call with two Strings; the two-String overload copies the headline into the
  // comment.
  c("B1510", "Engine Coolant Temperature (ECT) Sensor and Its Circuit Malfunction")
  c("B1511"
        , "Temperature Control Actuator (Position Sensor) and/or Its Circuit Malfunction"
        , "Signal voltage of position sensor included in temperature control actuator is higher than specification.; Signal voltage of position sensor included in temperature control actuator is lower than specification.")
  c("B1512"
        , "Air Flow Control Actuator (Position Sensor) and/or Its Circuit Malfunction"
        , "Signal voltage of position sensor included in airflow control actuator is higher than specification.; Signal voltage of position sensor included in airflow control actuator is lower than specification.")
  c("B1513"
        , "Temperature Control Actuator and/or Its Circuit Malfunction"
        , "Difference between actual temperature control actuator position and target temperature control actuator position.")
  c("B1514"
        , "Air Flow Control Actuator and/or Its Circuit Malfunction" -> "Неисправность актуатора, управляющего потоком воздуха, или его цепи"
        , "Difference between actual air flow control actuator position and target air flow control actuator position." -> "Наблюдается разница между реальным положением актуатора, управляющего потоком воздуха, и его предписанным (целевым) положением.")
  c("B1515"
        , "Passenger Side Temperature Control Actuator (Position Sensor) and/or Its Circuit Malfunction")
  c("B1517"
        , "Passenger Side Temperature Control Actuator (Motor) and/or Its Circuit Malfunction")
  c("B1520"
        , "Temperature Selector Malfunction"
        , "Signal voltage of temperature selector in HVAC control module is higher than specification.; Signal voltage of temperature selector in HVAC control module is lower than specification.")
  c("B1521"
        , "Blower Speed Selector Malfunction"
        , "Signal voltage of blower speed selector in HVAC control module is higher than specification.; Signal voltage of blower speed selector in HVAC control module is lower than specification.")
  c("B1522"
        , "Air Flow Selector Malfunction"
        , "Signal voltage of airflow selector in HVAC control module is higher than specification.; Signal voltage of airflow selector in HVAC control module is lower than specification.")
  c("B1530"
        , "H/L: Air Intake Control Actuator (Position Senser) and/or Its Circuit Malfunction")
  c("B1531"
        , "Air Intake Control Actuator and/or Its Circuit Malfunction")
  c("B1540"
        , "Panel Back-Up Power Supply Circuit Malfunction")
  c("B1541"
        , "Back-up Power Supply Circuit Malfunction"
        , "Back-up power supply voltage of HVAC control module is higher than or lower than specification.")
  c("B1544"
        , "Invalid Data between HVAC Control Module and Auto A/C Panel")
  c("B1546"
        , "A/C Refrigerant Pressure Malfunction"
        , "Signal voltage of outside air temperature sensor is more than specified value. However, A/C refrigerant pressure is less than specified value.")
  c("B1550"
        , "Lost Communication between HVAC Control Module and Auto A/C Panel")
  c("B1551"
        , "Serial Communication Circuit Malfunction"
        , "Circuit voltage of serial communication circuit is higher than specification.; Circuit voltage of serial communication circuit is lower than specification.")
  c("B1552"
        , "HVAC Control Module Check Sum Error"
        , "HVAC control module received unspecified data from BCM more than 8 times.")
  c("B1553"
        , "CAN Communication Circuit Malfunction"
        , "HVAC control module received signal indicating reception error from ECM.")
  // B1556 passes a single pair, so its headline pair also becomes its comment.
  c("B1556"
        , "Crankshaft Position (CKP) Sensor and/or Its Circuit Malfunction" -> "Неисправность датчика положения коленвала и/или его цепи")
  c("B1557"
        , "VSS Signal Failure"
        , "HVAC control module receives invalid data of VSS signal from BCM.")
  c("B1561"
        , "ECT signal Failure; Engine Coolant Temperature Sensor and/or Its Circuit Malfunction"
        , "HVAC control module receives invalid data of ECT signal from BCM.")
  c("B1562"
        , "Outside Temperature Sensor Signal Failure"
        , "HVAC control module receives invalid data of outside air temperature sensor signal from BCM.")
  c("B1563"
        , "A/C Refrigerant Pressure Sensor Signal Failure"
        , "HVAC control module receives invalid data of A/C refrigerant pressure sensor signal from BCM.")
  c("B1570"
        , "Engine Type Signal Failure"
        , "HVAC control module receives invalid data of engine type signal from BCM.")
  c("B1571"
        , "Combination Meter Spec Signal Failure"
        , "HVAC control module receives invalid data of combination meter spec signal from BCM.")
  c("B1580"
        , "EEPROM Error")
  c("B1581"
        , "Panel EEPROM Error")
  c("B1650"
        , "Power window master switch malfunction (Driver Window)")
  c("B1651"
        , "Power window passenger switch malfunction")
  c("B1655"
        , "Power window master switch malfunction (Passenger window)")
  c("B1661"
        , "Power window driver motor malfunction")
  c("B1662"
        , "Power window passenger side motor malfunction")
  c("B1665"
        , "Driver power Window is not initialized")
  c("B1666"
        , "Passenger power window is not initialized")
  // B1670 combines a paired headline with a plain comment, so it takes the mixed overload like
  // P0030.
  c("B1670"
        , "Rain/Light Sensor Malfunction" -> "Неисправность датчика дождя/света"
        , "BCM detected malfunction related to rain/light sensor.")
  // The CAN entries B1680 to B1696 use the three-String form. B1691/B1692, B1693/B1694 and
  // B1695/B1696 repeat their headline and comment pairwise under different codes, and each pair is
  // stored twice.
  c("B1680"
        , "CAN Invalid Data from ECM"
        , "BCM detected abnormality in control data transmitted by ECM through CAN communication")
  c("B1681"
        , "CAN Invalid Data from TCM"
        , "BCM detected abnormality in control data transmitted by TCM through CAN communication")
  c("B1682"
        , "CAN Invalid Data from 4WD Control Module"
        , "BCM detected abnormality in control data transmitted by 4WD control module through CAN communication")
  c("B1683"
        , "Yaw Rate Information Mismatched"
        , "Difference between target yaw rate calculated by BCM and actual yaw rate transmitted from ESP control module via CAN communication is continuously higher than specified value for specified time")
  c("B1684"
        , "CAN Invalid Data from P/S Control Module"
        , "BCM detected abnormality in control data transmitted by P/S control module through CAN communication.")
  c("B1685"
        , "CAN Invalid Data from ESP Control Module"
        , "ESP active signal from ESP control module continues for more than specified time; BCM detected abnormality in control data transmitted by ESP control module through CAN communication.")
  c("B1686"
        , "CAN Invalid Data from Longitudinal G Sensor"
        , "BCM detected abnormality in longitudinal G data transmitted by ESP control module through CAN communication.")
  c("B1687"
        , "CAN Invalid Data from Lateral Sensor"
        , "BCM detected abnormality in lateral G data transmitted by ESP control module through CAN communication.")
  c("B1688"
        , "CAN Invalid Data from Yaw Rate Sensor"
        , "BCM detected abnormality in yaw rate data transmitted by ESP control module through CAN communication.")
  c("B1689"
        , "CAN Invalid Data from Wheel Speed Sensor"
        , "BCM detected abnormality in wheel speed data transmitted by ESP control module through CAN communication.")
  c("B1690"
        , "Steering Angle Sensor Malfunction"
        , "Steering angle sensor malfunction is detected; Incomplete calibration of steering angle sensor is detected.")
  c("B1691"
        , "CAN Invalid Data from Steering Angle Sensor"
        , "BCM received abnormal CAN communication data from steering angle sensor.")
  c("B1692"
        , "CAN Invalid Data from Steering Angle Sensor"
        , "BCM received abnormal CAN communication data from steering angle sensor.")
  c("B1693"
        , "CAN Invalid Data from P/S Control Module"
        , "BCM received abnormal CAN communication data from P/S control module.")
  c("B1694"
        , "CAN Invalid Data from P/S Control Module"
        , "BCM received abnormal CAN communication data from P/S control module.")
  c("B1695"
        , "CAN Invalid Data from ESP Control Module"
        , "BCM received abnormal CAN communication data from ESP control module.")
  c("B1696"
        , "CAN Invalid Data from ESP Control Module"
        , "BCM received abnormal CAN communication data from ESP control module.")
  c("B1802"
        , "Power supply voltage too low")
  c("B1803"
        , "SET/CRUISE indicator circuit malfunction")
  c("B1810"
        , "Fuel level sensor circuit/open")
  c("B1820"
        , "Internal control module EEPROM Error")
  c("B1850"
        , "Lost Communication with Combination Meter (Combination Meter)")
  c("B1852"
        , "Rear parking sensor communication bus error")
  c("B1855"
        , "Lost Communication with Parking Sensor")
  c("B1864"
        , "Rear-Left Parking Sensor")
  c("B1865"
        , "Rear-Center—Left Parking Sensor")
  c("B1866"
        , "Rear—Center-Right Parking Sensor")
  c("B1867"
        , "Rear-Right Parking Sensor")
  c("B1901"
        , "Internal Control Module Memory Check Sum Error"
        , "BCM internal failure. (check sum error)")
  c("B1902"
        , "Control Module Programming Error"
        , "BCM internal failure. (programming error)")
  c("B1A30"
        , "Right front tire pressure low" -> "Низкое давление в передней правой шине")
  c("B1A31"
        , "Left front tire pressure low" -> "Низкое давление в передней левой шине")
  c("B1A32"
        , "Right rear tire pressure low" -> "Низкое давление в задней правой шине")
  c("B1A33"
        , "Left rear tire pressure low" -> "Низкое давление в задней левой шине")
  // U-prefixed codes start with U0073, whose headline sits on the same line as the code. The three
  // Strings select the (String, String, String) overload, as in the multi-line entries.
  c("U0073", "Control module communication bus off"
        , "Transmitting and receiving error of CM for specified time continuously.; Transmission error that is inconsistent between transmission data and transmission monitor (CAN bus monitor) data is detected more than 30 times continuously.")
  c("U0100"
        , "Lost communication with ECM/PCM"
        , "Receiving error of CM from ECM for specified time continuously")
  c("U0101"
        , "Lost communication with TCM"
        , "Receiving error of BCM from TCM for specified time continuously")
  // U0114 passes a single pair, so through the pair-only overload its headline pair is also its
  // comment.
  c("U0114"
        , "Lost communication with 4WD control module" -> "Потеря связи с модулем управления полным приводом (4WD)")
  c("U0121"
        , "Lost communication with ABS / ESP control module"
        , "Receiving error of 4WD control module from ABS / ESP control module for specified time continuously")
  c("U0126"
        , "Lost communication with steering angle sensor module"
        , "Receiving error of 4WD control module from steering angle sensor for specified time continuously; Steering angle sensor message data is missing from CAN communication.")
  // U0131 and U0134 share headline and comment text but are two keys; neither causes a duplicate
  // notice.
  c("U0131"
        , "Lost Communication with Power Steering Control Module"
        , "Receiving error of the data from P/S control module via CAN for specified time continuously.")
  c("U0134"
        , "Lost Communication with Power Steering Control Module"
        , "Receiving error of the data from P/S control module via CAN for specified time continuously.")
  c("U0140"
        , "Lost Communication With Body Control Module"
        , "Reception error of communication data for BCM is detected for longer than specified time continuously.")
  c("U0141"
        , "Lost. Communication with Body Control Module \"keyless start\""
        , "Receiving error of the data from keyless start control module via CAN for specified time continuously.")
  // U0144 passes two pairs over several lines, so it reaches the tuple-tuple overload directly;
  // the closing parenthesis on its own line has no effect.
  c("U0144"
        , "Lost Communication With Keyless Start Control Module" -> "Потеря связи с модулем бесключевого запуска"
        , "Receiving error of BCM from keyless start control module for specified time continuously" -> "Постоянное получение ошибки BCM от модуля бесключевого запуска в течение некоторого времени."
  )
  // U0151, U0164 and U0231 share the comment "BCM controls with default value." Each stores its
  // own LangString built from that String under its own code.
  c("U0151"
        , "Lost Communication with Restraints Control Module"
        , "BCM controls with default value.")
  c("U0155"
        , "Lost communication with instrument panel cluster (IPC) control module"
        , "Receiving error of CM from combination meter for specified time continuously")
  c("U0164"
        , "Lost Communication with HVAC Control Module"
        , "BCM controls with default value.")
  c("U0231"
        , "Lost Communication with Rain Sensing Module"
        , "BCM controls with default value.")
  // U1073 and U0073 differ in one character and are separate keys. The duplicate test is an exact
  // string match, not a similarity check.
  c("U1073"
        , "Control module communication bus off"
        , "Transmission error that is inconsistent between transmission data and transmission monitor (CAN bus monitor) data is detected more than 7 times continuously")
  // U108A has a letter in its last character and a pair-only text, so its pair is also its
  // comment.
  c("U108A"
        , "Lost communication with RBS Control module" -> "Потеря связи с управляющим модулем RBS")
  c("U1100"
        , "Lost communication with ECM (reception error)"
        , "ECM message data is missing from CAN communication.")
  c("U1101"
        , "Lost communication with TCM (reception error)"
        , "TCM message data is missing from CAN communication. (for A/T model)")
  c("U1139"
        , "Lost communication with 4WD control module (reception error)"
        , "4WD control module message data is missing from CAN communication. (if equipped 4WD control module)")
  c("U1140"
        , "Lost communication with BCM (reception error)"
        , "BCM message data is missing from CAN communication.")
  // The last statement of the initialiser. Once it returns, codes holds one entry per distinct
  // code passed to c in this object, and any repeated code keeps the texts from its last call.
  c("U1144"
        , "Lost communication with keyless start control module"
        , "Receiving error of BCM from keyless start control module for specified time continuously")

}
