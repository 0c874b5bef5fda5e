/*
 * Keeps a process-wide table from eight-character code strings to their descriptive text, filled
 * once when the companion object is first initialized. Each entry is added by a string literal
 * followed by as and its English text; the implicit class turns that into a call that checks the
 * code's shape with verify, rejects a second registration of the same key and stores a CodeTextUDS
 * in map. Lookups go through get, which returns the stored entry, or a fresh placeholder with
 * fixed English and Russian text when the code is absent. The registrations are plain statements
 * in the object body, so they run in source order after every field declared above them, and those
 * fields must stay declared first.
 */
package com.melnorel.szviewer.common.dtc.code

import com.melnorel.szviewer.common.lang.LangString

/**
 * Pairs a code string with its text; as a case class, two instances with the same code and equal
 * info compare equal, which is why repeated misses in get give equal results even though each is a
 * new object.
 */
final case class CodeTextUDS(code: String, info: LangString)

/**
 * The body both declares the lookup helpers and, in its trailing statements, fills map. The first
 * reference to any member (get, map or verify) runs the whole registration list, and an error
 * thrown by any entry makes that initialization fail, so no lookup can succeed until every entry
 * is well formed and unique.
 */
object CodeTextUDS {
  /**
   * Keyed by the exact code string, so lookups are case-sensitive: "p1b80-00" does not find the
   * "P1B80-00" entry. The map is public and mutable, so entries put in directly by other code are
   * visible to get, while the duplicate and format checks in Pre.as only apply to additions made
   * through as.
   */
  final val map = collection.mutable.HashMap[String, CodeTextUDS]()

  /**
   * Never throws and never returns null for a missing key. For an unregistered code such as
   * "P0000-00" it builds a new CodeTextUDS carrying that same code with the placeholder text, and
   * does not add it to map, so the table is left unchanged by misses.
   */
  def get(code: String): CodeTextUDS = {
    // getOrElse evaluates its default by name, so the placeholder CodeTextUDS and its LangString
    // are only built when the code is not found.
    map.getOrElse(code, CodeTextUDS(code, LangString(
      eng = "Unknown code",
      rus = "Неизвестная ошибка"
    )))
  }

  /**
   * Allowed first characters: only these four uppercase letters pass verify, so a code starting
   * with any other letter, or with a lowercase one, is rejected at the first character check.
   */
  val groups: Set[Char] = Set('B', 'P', 'U', 'C')
  /**
   * Allowed second characters are only '0' through '3', whatever the name suggests, so "P4B80-00"
   * is rejected at the second position even though '4' is a valid hex digit.
   */
  val digit0_4: Set[Char] = Set('0', '1', '2', '3')

  /**
   * Uppercase hexadecimal digits only; lowercase 'a' to 'f' are absent, so "P1b80-00" is rejected
   * at the third position.
   */
  val hex: Set[Char] = Set('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

  // Expected format: group letter, digit, three hex digits, '-', two hex digits (e.g. "P1B80-00")
  def verify(code: String): Unit = {
    // Each failed condition throws a RuntimeException through sys.error; the message quotes the
    // whole code, so the caller learns which entry was malformed but not which character broke the
    // rule.
    def check(b: Boolean): Unit = {
      if (!b) sys.error("Wrong code \"" + code + "\"")
    }

    // The length check comes first so the indexed reads below never go past the end of the string:
    // a seven-character input stops here with the Wrong code message instead of an index
    // exception. A nine-character input also stops here, even if its first eight characters are
    // valid.
    check(code.length == 8)
    // Trace for "B1009-1A": 'B' is in groups, '1' is in digit0_4, '0', '0' and '9' are hex,
    // position 5 is '-', and '1' and 'A' are hex, so no check throws and verify returns normally.
    check(groups.contains(code(0)))
    check(digit0_4.contains(code(1)))
    // Positions 2 to 4 each accept any of the sixteen hex characters independently, so "C101A" and
    // "B106C" pass alongside purely numeric codes such as "P1B90".
    check(hex.contains(code(2)))
    check(hex.contains(code(3)))
    check(hex.contains(code(4)))
    // The separator is the only fixed character. The two positions after it are hex like the
    // others, so suffixes such as "00", "1A", "87" and "95" are all accepted.
    check(code(5) == '-')
    check(hex.contains(code(6)))
    check(hex.contains(code(7)))
  }


  import scala.language.implicitConversions

  /**
   * Adds an as method to String so the registration lines below read as a code literal followed by
   * its text. Being declared inside this object, it applies in the object body without any import.
   */
  implicit class Pre(code: String) {
    /**
     * Registers one entry and returns Unit. Because verification comes before the duplicate check,
     * a malformed code is reported as Wrong code even if it also repeats an existing key, and
     * nothing is written to map unless both checks pass.
     */
    def as(eng: String): Unit = {
      // Runs before any change to map, so a malformed literal stops initialization of the object
      // before it can become a key that get would later return.
      verify(code)
      // Rejects a second registration of the same exact string, so two lines with one code stop
      // initialization with "Already defined" rather than the later text replacing the earlier
      // one. Codes that differ only in the suffix, such as "B1004-17" and "B1004-18", are separate
      // keys and both register.
      if (map.contains(code)) sys.error("Already defined " + code)
      // Stores only the English text, passed as the single argument to LangString, unlike the
      // fallback in get which sets both eng and rus by name.
      map(code) = CodeTextUDS(code, LangString(eng))
    }
  }

  "P1B80-00" as "Pb Terminal Circuit Error"
  "P1B81-00" as "ACC Input Terminal Circuit Error"
  "P1B82-00" as "ACC Output Terminal Circuit Error"
  "P1B90-00" as "Auxiliary Power Module Relay \"A\" Circuit High"
  "P1B91-00" as "Auxiliary Power Module Relay \"A\" Circuit Low"
  "P1B92-00" as "Auxiliary Power Module Relay \"B\" Circuit High"
  "P1B93-00" as "Auxiliary Power Module Relay \"B\" Circuit Low"
  "P1B94-00" as "Auxiliary Power Module Relay \"C\" On Failure"
  "P1B95-00" as "Auxiliary Power Module Relay \"C\" Off Failure"
  "P1BA0-00" as "MOS Over Current"
  "P1BA1-00" as "MOS Excessive Temperature"
  "P1BA2-00" as "Continuous Overcharging"
  "P1BA3-00" as "Continuous Over discharging"
  "P1BA4-00" as "Auxiliary Power Module High Temperature"
  "P1BA5-00" as "Pre-charge Malfunction"
  "P1BB0-00" as "Auxiliary Power Module"
  "P1BB1-00" as "Auxiliary Power Module Deterioration"
  "P1BB2-00" as "Auxiliary Power Module Submergence"
  "P1BB3-00" as "Equalized Circuit Failure"
  "P1BB4-00" as "Auxiliary Power Module Output Terminal Voltage Error"
  "P1BB5-00" as "BPR Fuse Blowout"
  "B1001-00" as "SDM Wrong Assembly"
  "B1002-00" as "Intermittent Connection of SDM Connector"
  "B1003-04" as "SDM Internal Failure; Airbag controller internal error"
  "B1004-17" as "Power Source Voltage too High; Battery voltage rise abnormality"
  "B1004-18" as "Power Source Voltage too Low; Battery voltage drop error"
  "B1007-01" as "\"Passenger Air Bag OFF\" Indicator Light Circuit"
  "B1008-01" as "\"Passenger Air Bag ON\" Indicator Light Circuit"
  "B1009-1A" as "Passenger Cut Off SW Short"
  "B1009-1B" as "Passenger Cut Off SW Open"
  "B1009-1E" as "Passenger Cut Off SW Malfunction"
  "B1031-00" as "Airbag activation processed"
  "B1032-00" as "Front Air Bag Deployment Record"
  "B1033-00" as "Side Air Bag Deployment Record (Driver Side)"
  "B1034-00" as "Side Air Bag Deployment Record (Passenger Side)"
  "B1035-00" as "Seat Belt Pretensioner Activation Record"
  "B1036-00" as "Curtain Air Bag Deployment Record (Driver Side)"
  "B1037-00" as "Curtain Air Bag Deployment Record (Passenger Side)"
  "B1039-00" as "Rear Seat Belt Pretensioner Activation Record"
  "B1060-14" as "Driver Air Bag (1st Stage) Circuit Shorted to Ground"
  "B1060-15" as "Driver Air Bag (1st Stage) Circuit Shorted to Power Supply"
  "B1060-1A" as "Driver Air Bag (1st Stage) Circuit Low Resistance"
  "B1060-1B" as "Driver Air Bag (1st Stage) Circuit High Resistance"
  "B1062-14" as "Passenger Air Bat (1st Stage) Circuit Shorted to Ground"
  "B1062-15" as "Passenger Air Bag (1st Stage) Circuit Shorted to Power Supply"
  "B1062-1A" as "Passenger Air Bag (1st Stage) Circuit Low Resistance"
  "B1062-1B" as "Passenger Air Bag (1st Stage) Circuit High Resistance"
  "B1064-14" as "Driver Seat Belt Pretensioner Circuit Shorted to Ground"
  "B1064-15" as "Driver Seat Belt Pretensioner Circuit Shorted to Power Supply"
  "B1064-1A" as "Driver Seat Belt Pretensioner Circuit Low Resistance"
  "B1064-1B" as "Driver Seat Belt Pretensioner Circuit High Resistance"
  "B1065-14" as "Passenger Seat Belt Pretensioner Circuit Shorted to Ground"
  "B1065-15" as "Passenger Seat Belt Pretensioner Circuit Shorted to Power Supply"
  "B1065-1A" as "Passenger Seat Belt Pretensioner Circuit Low Resistance"
  "B1065-1B" as "Passenger Seat Belt Pretensioner Circuit High Resistance"
  "B1068-14" as "Side Air Bag Circuit Shorted to Ground (Driver Side)"
  "B1068-15" as "Side Air Bag Circuit Shorted to Power Supply (Driver Side)"
  "B1068-1A" as "Side Air Bag Circuit Low Resistance (Driver Side)"
  "B1068-1B" as "Side Air Bag Circuit High Resistance (Driver Side)"
  "B1069-14" as "Side Air Bag Circuit Shorted to Ground (Passenger Side)"
  "B1069-15" as "Side Air Bag Circuit Shorted to Power Supply (Passenger Side)"
  "B1069-1A" as "Side Air Bag Circuit Low Resistance (Passenger Side)"
  "B1069-1B" as "Side Air Bag Circuit High Resistance (Passenger Side)"
  "B106C-14" as "Curtain Air Bag Circuit Shorted to Ground (Driver Side)"
  "B106C-15" as "Curtain Air Bag Circuit Shorted to Power Supply (Driver Side)"
  "B106C-1A" as "Curtain Air Bag Circuit Low Resistance (Driver Side)"
  "B106C-1B" as "Curtain Air Bag Circuit High Resistance (Driver Side)"
  "B106D-14" as "Curtain Air Bag Circuit Shorted to Ground (Passenger Side)"
  "B106D-15" as "Curtain Air Bag Circuit Shorted to Power Supply (Passenger Side)"
  "B106D-1A" as "Curtain Air Bag Circuit Low Resistance (Passenger Side)"
  "B106D-1B" as "Curtain Air Bag Circuit High Resistance (Passenger Side)"
  "B1071-14" as "Left-Side Rear Seat Belt Pretensioner Circuit Shorted to Ground"
  "B1071-15" as "Left-Side Rear Seat Belt Pretensioner Circuit Shorted to Power Supply"
  "B1071-1A" as "Left-Side Rear Seat Belt Pretensioner Circuit Low Resistance"
  "B1071-1B" as "Left-Side Rear Seat Belt Pretensioner Circuit High Resistance"
  "B1072-14" as "Right-side Rear Seat Belt Pretensioner Circuit Shorted to Ground"
  "B1072-15" as "Right-Side Rear Seat Belt Pretensioner Circuit Shorted to Power Supply"
  "B1072-1A" as "Right-Side Rear Seat Belt Pretensioner Circuit Low Resistance"
  "B1072-1B" as "Right-Side Rear Seat Belt Pretensioner Circuit High Resistance"
  "B1083-01" as "Driver side front side impact sensor circuit error"
  "B1083-14" as "Driver's side front side impact sensor system ground fault"
  "B1083-15" as "Driver's side front side impact sensor Tenkan / disconnection"
  "B1083-87" as "Driver's side front side impact sensor communication error"
  "B1083-95" as "Driver's side front side impact sensor misassembly"
  "B1084-01" as "Passenger seat side front side impact sensor circuit error"
  "B1084-14" as "Passenger seat side front side impact sensor system ground fault"
  "B1084-15" as "Passenger seat side front side impact sensor system Tenkan / disconnection"
  "B1084-87" as "Passenger seat side front side impact sensor communication error"
  "B1084-95" as "Passenger seat side front side impact sensor misassembly"
  "B1090-01" as "Driver Forward Impact Sensor No Response"
  "B1090-14" as "Driver Forward Impact Sensor Circuit Shorted to Ground"
  "B1090-15" as "Driver Forward Impact Sensor Circuit Open"
  "B1090-87" as "Driver Forward Impact Sensor Communication Data Invalid"
  "B1090-95" as "Driver Forward Impact Sensor Communication Data Inconsistent"
  "B1093-01" as "Side Impact Sensor No Response (Driver Side)"
  "B1093-14" as "Side Impact Sensor Circuit Shorted to Ground (Driver Side)"
  "B1093-15" as "Side Impact Sensor Circuit Open (Driver Side)"
  "B1093-87" as "Side Impact Sensor Communication Data Invalid (Driver Side)"
  "B1093-95" as "Side Impact Sensor Communication Data Inconsistent (Driver Side)"
  "B1094-01" as "Side Impact Sensor No Response (Passenger Side)"
  "B1094-14" as "Side Impact Sensor Circuit Shorted to Ground (Passenger Side)"
  "B1094-15" as "Side Impact Sensor Circuit Open (Passenger Side)"
  "B1094-87" as "Side Impact Sensor Communication Data Invalid (Passenger Side)"
  "B1094-95" as "Side Impact Sensor Communication Data Inconsistent (Passenger Side)"
  "B1095-01" as "Side Rear Impact Sensor No Response (Driver Side)"
  "B1095-14" as "Side Rear Impact Sensor Circuit Shorted to Ground (Driver Side)"
  "B1095-15" as "Side Rear Impact Sensor Circuit Open (Driver Side)"
  "B1095-87" as "Side Rear Impact Sensor Communication Data Invalid (Driver Side)"
  "B1095-95" as "Side Rear Impact Sensor Communication Data Inconsistent (Driver Side)"
  "B1096-01" as "Side Rear Impact Sensor No Response (Passenger Side)"
  "B1096-14" as "Side Rear Impact Sensor Circuit Shorted to Ground (Passenger Side)"
  "B1096-15" as "Side Rear Impact Sensor Circuit Open (Passenger Side)"
  "B1096-87" as "Side Rear Impact Sensor Communication Data Invalid (Passenger Side)"
  "B1096-95" as "Side Rear Impact Sensor Communication Data Inconsistent (Passenger Side)"
  "B1101-04" as "ECU internal abnormality"
  "B1102-98" as "EC high temperature abnormality"
  "B1103-16" as "Battery low voltage abnormality"
  "B1103-17" as "Battery high voltage abnormality"
  "B1140-04" as "Control Module Internal Failure 1"
  "B1141-04" as "Control Module Internal Failure 2"
  "B1142-04" as "External Non-Volatile Memory Error"
  "B1150-16" as "Power Source Voltage Too Low"
  "B1150-17" as "Power Source Voltage Too High"
  "C1001-04" as "Sonar controller internal error"
  "C1002-00" as "Combination meter collation mismatch"
  "C1003-01" as "Alarm buzzer error"
  "C1004-01" as "Rear parking sensor OFF SW LED failure"
  "C1004-07" as "Rear parking sensor OFF SW ON stuck"
  "C1006-1C" as "Sonar controller voltage drop"
  "C1006-81" as "Outside temperature sensor temporary abnormality"
  "C1007-81" as "Steering angle sensor temporary abnormality"
  "C1008-81" as "ESP controller temporary error"
  "C1009-00" as "Autobrake (rear) signal mismatch"
  "C100C-81" as "Wheel speed temporary abnormality"
  "C100D-81" as "ECU pause / aiming not implemented"
  "C100F-12" as "Rear ultrasonic sensor power supply"
  "C1010-11" as "Rear left outer ultrasonic sensor power system ground fault"
  "C1010-13" as "Rear left outer ultrasonic sensor power system disconnection"
  "C1011-11" as "Rear left inner ultrasonic sensor power system ground fault"
  "C1011-13" as "Rear left-in ultrasonic sensor power system disconnection"
  "C1012-11" as "Rear right inner ultrasonic sensor power system ground fault"
  "C1012-13" as "Rear right inner ultrasonic sensor power system disconnection"
  "C1013-11" as "Rear right outer ultrasonic sensor power system ground fault"
  "C1013-13" as "Rear right outer ultrasonic sensor power system disconnection"
  "C1014-11" as "Rear left outer ultrasonic sensor signal line system ground fault"
  "C1014-13" as "Rear left outer ultrasonic sensor signal line system disconnection / heaven"
  "C1015-11" as "Rear left inner ultrasonic sensor signal line system ground fault"
  "C1015-13" as "Rear left inner ultrasonic sensor signal line system disconnection / heaven"
  "C1016-11" as "Rear right inner ultrasonic sensor signal line system ground fault"
  "C1016-13" as "Rear right inner ultrasonic sensor signal line system disconnection / heaven"
  "C1017-11" as "Rear right outer ultrasonic sensor signal line system ground fault"
  "C1017-13" as "Rear right outer ultrasonic sensor signal line system disconnection / heaven"
  "C1018-86" as "Rear left outer ultrasonic sensor noise detection"
  "C1018-91" as "Rear left outer ultrasonic sensor Sensitivity setting error"
  "C1018-96" as "Rear left outer ultrasonic sensor element failure"
  "C1018-97" as "Rear left outer ultrasonic sensor Foreign matter adhered"
  "C1019-86" as "Rear left inner ultrasonic sensor noise detection"
  "C1019-91" as "Rear left inner ultrasonic sensor Sensitivity setting error"
  "C1019-96" as "Rear left inner ultrasonic sensor element failure"
  "C1019-97" as "Rear left inner ultrasonic sensor Foreign matter adhered"
  "C101A-86" as "Rear right inner ultrasonic sensor noise detection"
  "C101A-91" as "Rear right inner ultrasonic sensor Sensitivity setting error"
  "C101A-96" as "Rear right inner ultrasonic sensor element failure"
  "C101A-97" as "Rear right inner ultrasonic sensor Foreign matter adhered"
  "C101B-86" as "Rear right outer ultrasonic sensor noise detection"
  "C101B-91" as "Rear right outer ultrasonic sensor Sensitivity setting error"
  "C101B-96" as "Rear right outer ultrasonic sensor element failure"
  "C101B-97" as "Rear right outer ultrasonic sensor Foreign matter adhered"
  "C101C-13" as "Ultrasonic sensor signal line short circuit"
  "C1020-81" as "CAN communication ECM data error"
  "C1021-81" as "CAN communication TCM data error"
  "C1022-81" as "CAN communication ABS / ESP data error"
  "C1024-81" as "ECM torque control request signal"
  "C1025-81" as "CAN communication sonar controller control data error"
  "C102A-00" as "TCM discrimination not completed"
  "C1031-11" as "Front left ultrasonic sensor power system ground fault"
  "C1031-13" as "Front left ultrasonic sensor power system disconnection"
  "C1032-11" as "Front right ultrasonic sensor power system ground fault"
  "C1032-13" as "Front right ultrasonic sensor power system disconnection"
  "C1033-11" as "Front left ultrasonic sensor signal line system ground fault"
  "C1033-13" as "Front left ultrasonic sensor signal line system disconnection / heaven"
  "C1034-11" as "Front right ultrasonic sensor signal line system ground fault"
  "C1034-13" as "Front right ultrasonic sensor signal line system disconnection / heaven"
  "C1035-86" as "Front left ultrasonic sensor noise detection"
  "C1035-91" as "Front left ultrasonic sensor sensitivity setting error"
  "C1035-96" as "Front left ultrasonic sensor element failure"
  "C1035-97" as "Front left ultrasonic sensor Foreign matter adhered"
  "C1036-86" as "Front right ultrasonic sensor noise detection"
  "C1036-91" as "Front right ultrasonic sensor sensitivity setting error"
  "C1036-96" as "Front right ultrasonic sensor element failure"
  "C1036-97" as "Front right ultrasonic sensor Foreign matter adhered"
  "C1080-16" as "Power Source Voltage Too Low"
  "C1080-17" as "Power Source Voltage Too High"
  "C1081-94" as "Transfer Switch Malfunction (4WD-L switch is ON for specified time even though 4WD switch is OFF)"
  "C1082-94" as "Vacuum Switch ON Malfunction"
  "C1083-11" as "VSV1 Circuit Short To Ground"
  "C1083-12" as "VSV1 Circuit Short to Power Supply"
  "C1083-13" as "VSV1 Circuit Open"
  "C1084-11" as "VSV2 Circuit Short To Ground"
  "C1084-12" as "VSV2 Circuit Short to Power Supply"
  "C1084-13" as "VSV2 Circuit Open"
  "C1085-04" as "ECU Internal Failure"
  "C1086-00" as "Auto Discrimination Not Complete"
  "C1090-81" as "CAN Invalid Data From ECM"
  "C1091-08" as "Engine Running Status Failure"
  "U0073-88" as "CAN communication bus off error"
  "U0076-88" as "Control Module Communication Bus \"D\" Off"
  "U0100-87" as "CAN communication reception error (ECM/PCM)"
  "U0101-87" as "CAN communication reception error (TCM)"
  "U0121-87" as "CAN communication reception error (ABS / ESP)"
  "U0126-87" as "CAN communication reception error (SAS)"
  "U0140-87" as "CAN communication reception error (BCM)"
  "U0151-87" as "CAN communication reception error (Airbag)"
  "U0155-87" as "CAN communication reception error (COMB meter)"
  "U0190-87" as "Lost Communication With Telematic Control Module"
}
