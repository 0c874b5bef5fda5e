/*
 * Builds a lookup table from UDS failure-type codes 0 to 255 to LangString descriptions, filled by
 * statements in the object body that run once, when the object is first used. An implicit
 * conversion wraps each Int in As, so a line like `1 as "..."` becomes As(1).as("...") and writes
 * into subtypeInfo. Reserved codes all get the same fixed text, and a later write for a code
 * replaces any earlier one. Codes outside 0 to 255 never get an entry.
 */
package com.melnorel.szviewer.common.dtc.uds

import com.melnorel.szviewer.common.lang.LangString

import scala.collection.mutable

object UDSSubTypes {

  /**
   * Public and mutable; apply on a missing key, say 300, throws NoSuchElementException, so callers
   * with unchecked codes should use get.
   */
  val subtypeInfo = new mutable.HashMap[Int, LangString]()

  /**
   * Lets a bare Int literal take the as and asISOReserved calls below: `7 as "x"` expands to
   * As(7).as("x").
   */
  implicit def As(code: Int): As = new As(code)

  class As(code: Int) {
    /**
     * Wraps eng in a LangString and stores it under code, overwriting any entry already there.
     */
    def as(eng: String): Unit = {
      subtypeInfo(code) = LangString(eng)
    }
    /**
     * Stores the shared reserved text; it takes no arguments so it can be written postfix, as in
     * `10 asISOReserved`.
     */
    def asISOReserved(): Unit = {
      subtypeInfo(code) = LangString("ISO/SAE Reserved")
    }
  }

  // Code 0 maps to "-", so subtypeInfo(0) gives a placeholder rather than a failure text;
  // subtypeInfo(17) gives "Circuit Short To Ground".
  0 as "-"
  1 as "General Electrical Failure"
  2 as "General Signal Failure"
  3 as "FM (Frequency Modulated) / PWM (Pulse Width Modulated) Failure"
  4 as "System Internal Failure"
  5 as "System Programming Failure"
  6 as "Algorithm Based Failure"
  7 as "Mechanical Failure"
  8 as "Bus Signal / Message Failure"
  9 as "Component Failure"

  // The semicolons end each postfix call so that the number on the next line is not parsed as an
  // argument to it.
  10 asISOReserved;
  11 asISOReserved;
  12 asISOReserved;
  13 asISOReserved;
  14 asISOReserved;
  15 asISOReserved;
  16 asISOReserved

  17 as "Circuit Short To Ground"
  18 as "Circuit Short To Battery"
  19 as "Circuit Open"
  20 as "Circuit Short To Ground or Open"
  21 as "Circuit Short To Battery or Open"
  22 as "Circuit Voltage Below Threshold"
  23 as "Circuit Voltage Above Threshold"
  24 as "Circuit Current Below Threshold"
  25 as "Circuit Current Above Threshold"
  26 as "Circuit Resistance Below Threshold"
  27 as "Circuit Resistance Above Threshold"
  28 as "Circuit Voltage Out of Range"
  29 as "Circuit Current Out of Range"
  30 as "Circuit Resistance Out of Range"
  31 as "Circuit Intermittent"

  // The trailing $ comments give the hex form of the code at that point, e.g. $20 is 32 and $41 is
  // 65.
  32 asISOReserved // $20

  33 as "Signal Amplitude < Minimum"
  34 as "Signal Amplitude > Maximum"
  35 as "Signal Stuck Low"
  36 as "Signal Stuck High"
  37 as "Signal Shape / Waveform Failure"
  38 as "Signal Rate of Change Below Threshold"
  39 as "Signal Rate of Change Above Threshold"

  40 as "Signal Bias Level Out of Range / Zero Adjustment Failure"
  41 as "Signal Invalid"
  42 as "Signal Stuck In Range"
  43 as "Signal Cross Coupled"

  44 asISOReserved;
  45 asISOReserved;
  46 asISOReserved

  47 as "Signal Erratic"

  48 asISOReserved; //$30
  49 as "No Signal"
  50 as "Signal Low Time < Minimum"
  51 as "Signal Low Time > Maximum"
  52 as "Signal High Time < Minimum"
  53 as "Signal High Time > Maximum"
  54 as "Signal Frequency Too Low"
  55 as "Signal Frequency Too High"
  56 as "Signal Frequency Incorrect"
  57 as "Signal Has Too Few Pulses"
  58 as "Signal Has Too Many Pulses"

  59 asISOReserved; // $3B
  60 asISOReserved;
  61 asISOReserved;
  62 asISOReserved;
  63 asISOReserved;
  64 asISOReserved

  65 as "General Checksum Failure" //$41
  66 as "General Memory Failure"
  67 as "Special Memory Failure"
  68 as "Data Memory Failure"
  69 as "Program Memory Failure"
  70 as "Calibration / Parameter Memory Failure"
  71 as "Watchdog / Safety μC Failure"
  72 as "Supervision Software Failure"
  73 as "Internal Electronic Failure"
  74 as "Incorrect Component Installed"
  75 as "Over Temperature"

  76 asISOReserved; //$4C
  77 asISOReserved;
  78 asISOReserved;
  79 asISOReserved

  80 asISOReserved; // $50
  81 as "Not Programmed"
  82 as "Not Activated"
  83 as "Deactivated"
  84 as "Missing Calibration"
  85 as "Not Configured"
  86 as "Invalid / Incompatible Configuration"
  87 as "Invalid / Incompatible Software Component"

  88 asISOReserved; // $58
  89 asISOReserved;
  90 asISOReserved;
  91 asISOReserved;
  92 asISOReserved;
  93 asISOReserved;
  94 asISOReserved;
  95 asISOReserved

  96 asISOReserved; // $60
  97 as "Signal Calculation Failure"
  98 as "Signal Compare Failure"
  99 as "Circuit / Component Protection Time-Out"

  100 as "Signal Plausibility Failure" //$64
  101 as "Signal Has Too Few Transitions / Events"
  102 as "Signal Has Too Many Transitions / Events"
  103 as "Signal Incorrect After Event"
  104 as "Event Information"

  105 asISOReserved; // $69
  106 asISOReserved;
  107 asISOReserved;
  108 asISOReserved;
  109 asISOReserved;
  110 asISOReserved;
  111 asISOReserved

  112 asISOReserved; //$70
  113 as "Actuator Stuck"
  114 as "Actuator Stuck Open"
  115 as "Actuator Stuck Closed"
  116 as "Actuator Slipping"
  117 as "Emergency Position Not Reachable"
  118 as "Wrong Mounting Position"
  119 as "Commanded Position Not Reachable"

  120 as "Alignment or Adjustment Incorrect" //$78
  121 as "Mechanical Linkage Failure"
  122 as "Fluid Leak or Seal Failure"
  123 as "Low Fluid Level"

  124 asISOReserved; //$7C
  125 asISOReserved;
  126 asISOReserved;
  127 asISOReserved

  128 asISOReserved; //$80
  129 as "Invalid Serial Data Received"
  130 as "Alive / Sequence Counter Incorrect / Not Updated"
  131 as "Value of Signal Protection Calculation Incorrect"
  132 as "Signal Below Allowable Range"
  133 as "Signal Above Allowable Range"
  134 as "Signal Invalid"
  135 as "Missing Message"
  136 as "Bus off"
  137 asISOReserved;
  138 asISOReserved;
  139 asISOReserved

  140 asISOReserved; //$8C
  141 asISOReserved;
  142 asISOReserved;
  143 as "Erratic"

  144 asISOReserved; //$90
  145 as "Parametric"
  146 as "Performance or Incorrect Operation"
  147 as "No Operation"
  148 as "Unexpected Operation"
  149 as "Incorrect Assembly"
  150 as "Component Internal Failure"
  151 as "Component or System Operation Obstructed or Blocked"
  152 as "Component or System Over Temperature"

  153 asISOReserved; //$99
  154 as "Component or System Operating Conditions"

  // Fills the 85 codes 155 to 239 with the reserved text.
  for (i<-155 to 239) i asISOReserved

  // Gives all 16 codes 240 to 255 one shared text, so subtypeInfo(245) yields "Manufacturer
  // Defined".
  for (i<-240 to 255) i as "Manufacturer Defined" //$F0

}
