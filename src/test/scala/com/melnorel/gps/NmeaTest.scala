/*
 * Checks NMEA parsing of RMC speed and GSA satellite sentences, the rejection of a bad checksum,
 * and how command lines are built.
 */
package com.melnorel.gps

import org.junit.Assert._
import org.junit.Test

/**
 * The sentences the GPS speed logger reads and writes.
 */
final class NmeaTest {
  @Test def parsesSpeedAndSatelliteSentences(): Unit = {
    val rmc = Msg.parse("$GPRMC,083559.00,A,4717.11437,N,00833.91522,E,10.0,77.52,091202,,,A*62\r\n").flatMap(Nmea.parse)
    // 08:35:59.00 is 30959 s, which gives 30959000 ms. 10.0 knots × 1.852 gives 18.52 km/h.
    assertEquals(Some(SpeedNmea(30959000L, 18.52)), rmc)
    // toLine adds the checksum and line end, and the result parses back. .50 s adds 500 ms.
    val half = Msg.parse(new String(Msg("GPRMC,083559.50,A,4717.11437,N,00833.91522,E,10.0,77.52,091202,,,A").toLine, "ASCII")).flatMap(Nmea.parse)
    assertEquals(Some(SpeedNmea(30959500L, 18.52)), half)
    val gsa = Msg.parse("$GPGSA,A,3,19,28,,,,,,,,,,,1.7,1.0,*19").flatMap(Nmea.parse)
    assertEquals(Some(SatellitesNmea(Fix3DMode, Set(19, 28), Some(1.7), Some(1.0), None)), gsa)
  }

  @Test def rejectsBadChecksumAndBuildsCommandLines(): Unit = {
    // The checksum is 63 instead of 62, so the message itself is rejected.
    assertEquals(None, Msg.parse("$GPRMC,083559.00,A,4717.11437,N,00833.91522,E,10.0,77.52,091202,,,A*63"))
    assertEquals("$PMTK220,200*2C\r\n", new String(Msg("PMTK220,200").toLine, "ASCII"))
  }
}
