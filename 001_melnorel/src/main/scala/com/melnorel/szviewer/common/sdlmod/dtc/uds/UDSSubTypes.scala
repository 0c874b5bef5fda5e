/*
 * Builds a lookup table from UDS DTC subtype codes to English LangString descriptions. The
 * statements in the object body run once, on first access to the object, and each one writes a
 * single entry into subtypeInfo through the small As helper: As(code) wraps a code, and as or
 * asISOReserved stores the text under it. The explicit lines cover 0x00 through 0x9A and the two
 * loops cover 0x9B through 0xFF, so every code from 0x00 to 0xFF gets exactly one entry.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.uds

import com.melnorel.szviewer.common.lang.LangString

import scala.collection.mutable

object UDSSubTypes {

  /**
   * Holds a code only until one of its methods writes it into subtypeInfo; nothing keeps the
   * instance after that.
   */
  class As(subtypeCode: Int) {
    /**
     * Replaces any entry already stored for this code, because a HashMap update overwrites the
     * value for an existing key.
     */
    def as(eng: String): Unit = {
      subtypeInfo(subtypeCode) = LangString(eng)
    }

    /**
     * Shared text for every gap in the table; for example, 0x0A through 0x10 all end up with this
     * same description.
     */
    def asISOReserved: Unit = as("ISO/SAE Reserved")
  }

  /**
   * Keyed by the raw subtype code. Because it is a public mutable map, any caller may add or
   * replace entries after the object is set up. Plain apply on a key outside 0x00..0xFF throws
   * NoSuchElementException, while get returns None.
   */
  val subtypeInfo = new mutable.HashMap[Int, LangString]()

  /**
   * Factory that lets each table line read in infix form as As(code) as "text".
   */
  def As(i: Int): As = new As(i)

  // Code 0 gets a dash rather than a description.
  As(0) as "-"
  As(0x01) as "General Electrical Failure"
  As(0x02) as "General Signal Failure"
  As(0x03) as "FM (Frequency Modulated) / PWM (Pulse Width Modulated) Failure"
  As(0x04) as "System Internal Failure"
  As(0x05) as "System Programming Failure"
  As(0x06) as "Algorithm Based Failure"
  As(0x07) as "Mechanical Failure"
  As(0x08) as "Bus Signal / Message Failure"
  As(0x09) as "Component Failure"
  As(0x0A).asISOReserved
  As(0x0B).asISOReserved
  As(0x0C).asISOReserved
  As(0x0D).asISOReserved
  As(0x0E).asISOReserved
  As(0x0F).asISOReserved
  As(0x10).asISOReserved
  As(0x11) as "Circuit Short To Ground"
  As(0x12) as "Circuit Short To Battery"
  As(0x13) as "Circuit Open"
  As(0x14) as "Circuit Short To Ground or Open"
  As(0x15) as "Circuit Short To Battery or Open"
  As(0x16) as "Circuit Voltage Below Threshold"
  As(0x17) as "Circuit Voltage Above Threshold"
  As(0x18) as "Circuit Current Below Threshold"
  As(0x19) as "Circuit Current Above Threshold"
  As(0x1A) as "Circuit Resistance Below Threshold"
  As(0x1B) as "Circuit Resistance Above Threshold"
  As(0x1C) as "Circuit Voltage Out of Range"
  As(0x1D) as "Circuit Current Out of Range"
  As(0x1E) as "Circuit Resistance Out of Range"
  As(0x1F) as "Circuit Intermittent"
  As(0x20).asISOReserved
  As(0x21) as "Signal Amplitude < Minimum"
  As(0x22) as "Signal Amplitude > Maximum"
  As(0x23) as "Signal Stuck Low"
  As(0x24) as "Signal Stuck High"
  As(0x25) as "Signal Shape / Waveform Failure"
  As(0x26) as "Signal Rate of Change Below Threshold"
  As(0x27) as "Signal Rate of Change Above Threshold"
  As(0x28) as "Signal Bias Level Out of Range / Zero Adjustment Failure"
  As(0x29) as "Signal Invalid"
  As(0x2A) as "Signal Stuck In Range"
  As(0x2B) as "Signal Cross Coupled"
  As(0x2C).asISOReserved
  As(0x2D).asISOReserved
  As(0x2E).asISOReserved
  As(0x2F) as "Signal Erratic"
  As(0x30).asISOReserved
  As(0x31) as "No Signal"
  As(0x32) as "Signal Low Time < Minimum"
  As(0x33) as "Signal Low Time > Maximum"
  As(0x34) as "Signal High Time < Minimum"
  As(0x35) as "Signal High Time > Maximum"
  As(0x36) as "Signal Frequency Too Low"
  As(0x37) as "Signal Frequency Too High"
  As(0x38) as "Signal Frequency Incorrect"
  As(0x39) as "Signal Has Too Few Pulses"
  As(0x3A) as "Signal Has Too Many Pulses"
  As(0x3B).asISOReserved
  As(0x3C).asISOReserved
  As(0x3D).asISOReserved
  As(0x3E).asISOReserved
  As(0x3F).asISOReserved
  As(0x40).asISOReserved
  As(0x41) as "General Checksum Failure"
  As(0x42) as "General Memory Failure"
  As(0x43) as "Special Memory Failure"
  As(0x44) as "Data Memory Failure"
  As(0x45) as "Program Memory Failure"
  As(0x46) as "Calibration / Parameter Memory Failure"
  As(0x47) as "Watchdog / Safety μC Failure"
  As(0x48) as "Supervision Software Failure"
  As(0x49) as "Internal Electronic Failure"
  As(0x4A) as "Incorrect Component Installed"
  As(0x4B) as "Over Temperature"
  As(0x4C).asISOReserved
  As(0x4D).asISOReserved
  As(0x4E).asISOReserved
  As(0x4F).asISOReserved
  As(0x50).asISOReserved
  As(0x51) as "Not Programmed"
  As(0x52) as "Not Activated"
  As(0x53) as "Deactivated"
  As(0x54) as "Missing Calibration"
  As(0x55) as "Not Configured"
  As(0x56) as "Invalid / Incompatible Configuration"
  As(0x57) as "Invalid / Incompatible Software Component"
  As(0x58).asISOReserved
  As(0x59).asISOReserved
  As(0x5A).asISOReserved
  As(0x5B).asISOReserved
  As(0x5C).asISOReserved
  As(0x5D).asISOReserved
  As(0x5E).asISOReserved
  As(0x5F).asISOReserved
  As(0x60).asISOReserved
  As(0x61) as "Signal Calculation Failure"
  As(0x62) as "Signal Compare Failure"
  As(0x63) as "Circuit / Component Protection Time-Out"
  As(0x64) as "Signal Plausibility Failure"
  As(0x65) as "Signal Has Too Few Transitions / Events"
  As(0x66) as "Signal Has Too Many Transitions / Events"
  As(0x67) as "Signal Incorrect After Event"
  As(0x68) as "Event Information"
  As(0x69).asISOReserved
  As(0x6A).asISOReserved
  As(0x6B).asISOReserved
  As(0x6C).asISOReserved
  As(0x6D).asISOReserved
  As(0x6E).asISOReserved
  As(0x6F).asISOReserved
  As(0x70).asISOReserved
  As(0x71) as "Actuator Stuck"
  As(0x72) as "Actuator Stuck Open"
  As(0x73) as "Actuator Stuck Closed"
  As(0x74) as "Actuator Slipping"
  As(0x75) as "Emergency Position Not Reachable"
  As(0x76) as "Wrong Mounting Position"
  As(0x77) as "Commanded Position Not Reachable"
  As(0x78) as "Alignment or Adjustment Incorrect"
  As(0x79) as "Mechanical Linkage Failure"
  As(0x7A) as "Fluid Leak or Seal Failure"
  As(0x7B) as "Low Fluid Level"
  As(0x7C).asISOReserved
  As(0x7D).asISOReserved
  As(0x7E).asISOReserved
  As(0x7F).asISOReserved
  As(0x80).asISOReserved
  As(0x81) as "Invalid Serial Data Received"
  As(0x82) as "Alive / Sequence Counter Incorrect / Not Updated"
  As(0x83) as "Value of Signal Protection Calculation Incorrect"
  As(0x84) as "Signal Below Allowable Range"
  As(0x85) as "Signal Above Allowable Range"
  // This repeats the text stored under 0x29. Since the map is keyed by code, both entries remain.
  As(0x86) as "Signal Invalid"
  As(0x87) as "Missing Message"
  As(0x88) as "Bus off"
  As(0x89).asISOReserved
  As(0x8A).asISOReserved
  As(0x8B).asISOReserved
  As(0x8C).asISOReserved
  As(0x8D).asISOReserved
  As(0x8E).asISOReserved
  As(0x8F) as "Erratic"
  As(0x90).asISOReserved
  As(0x91) as "Parametric"
  As(0x92) as "Performance or Incorrect Operation"
  As(0x93) as "No Operation"
  As(0x94) as "Unexpected Operation"
  As(0x95) as "Incorrect Assembly"
  As(0x96) as "Component Internal Failure"
  As(0x97) as "Component or System Operation Obstructed or Blocked"
  As(0x98) as "Component or System Over Temperature"
  As(0x99).asISOReserved
  As(0x9A) as "Component or System Operating Conditions"
  // The range is inclusive, so 0x9B to 0xEF is 85 codes. Calling the constructor directly here
  // does the same as the As factory.
  for (i <- 0x9B to 0xEF) {
    new As(i).asISOReserved
  }
  // The top 16 codes, 0xF0 to 0xFF, all share one label.
  for (i <- 0xF0 to 0xFF) {
    As(i) as "Manufacturer Defined"
  }
}
