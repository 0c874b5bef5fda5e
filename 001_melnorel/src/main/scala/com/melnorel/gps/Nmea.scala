package com.melnorel.gps

import scala.util.Try
sealed trait Nmea
object Nmea {
  def parse(msg: Msg): Option[Nmea] = {
    // Only sentences starting with GPGSA or GPRMC are parsed; any other prefix yields None.
    msg.msg match {
      case gsa if gsa.startsWith("GPGSA") => SatellitesNmea.parse(msg)
      case rmc if rmc.startsWith("GPRMC") => SpeedNmea.parse(msg)
      case _ => None
    }
  }
}

/**
  * GPS DOP and active satellites
  *
  * eg1. $GPGSA,A,3,,,,,,16,18,,22,24,,,3.6,2.1,2.2*3C
  * eg2. $GPGSA,A,3,19,28,14,18,27,22,31,39,,,,,1.7,1.0,1.3*35
  *
  * 1) Mode 1:
  *   M = Manual,
  *   A = Automatic, 3D/2D
  * 2) Mode 2:
  *   1 = Fix not available,
  *   2 = 2D,
  *   3 = 3D
  * 3) 3 to 14) Sv Id on the Channel, may be empty if unused
  * 15) Position Dilution of Precision (pdop)
  * 16) Horizontal Dilution of Precision (hdop)
  * 17) Vertical Dilution of Precision (vdop)
  *
  * @param fixMode  GPS fix mode: no_fix, 2D or 3D
  * @param ids      IDs of satellites used for fixes
  * @param pDop     Position Dilution of Precision
  * @param hDop     Horizontal Dilution of Precision
  * @param vDop     Vertical Dilution of Precision
  */
final case class SatellitesNmea(fixMode: FixMode, ids: Set[Int], pDop: Option[Double], hDop: Option[Double], vDop: Option[Double]) extends Nmea
object SatellitesNmea {
  def parse(msg: Msg): Option[SatellitesNmea] = {
    val data = msg.split()

    // A missing field or non-numeric value throws inside Try, so a malformed sentence becomes None
    // rather than a partial result.
    Try {
      // 3) GPS fix mode: no_fix, 2D or 3D
      val fixMode: FixMode = data(2).toInt match {
        case 1 => NoFixMode
        case 2 => Fix2DMode
        case 3 => Fix3DMode
        // Codes outside 1 to 3 are kept rather than rejected; an empty or non-numeric field fails
        // the whole parse.
        case other => UnknownFixMode(other)
      }

      // 4-15) IDs of satellites used for fixes (space for 12)
      val ids = collection.mutable.HashSet[Int]()
      // Twelve channel slots; empty ones are skipped and a repeated ID is stored once.
      for (i <- 3 to 14) {
        val v: String = data(i)
        if (v.nonEmpty) ids += v.toInt
      }

      // 16) PDOP
      val pDop = if (data(15).isEmpty) None else Some(data(15).toDouble)
      // 17) HDOP
      val hDop = if (data(16).isEmpty) None else Some(data(16).toDouble)
      // 18) VDOP
      val vDop = if (data(17).isEmpty) None else Some(data(17).toDouble)
      SatellitesNmea(fixMode, ids.toSet, pDop, hDop, vDop)
    }.toOption
  }
}

/**
  * $--RMC,hhmmss.ss,A,llll.ll,a,yyyyy.yy,a,x.x,x.x,xxxx,x.x,a,m,*hh
  * 1) Time (UTC)
  * 2) Status, V = Navigation receiver warning
  * 3) Latitude
  * 4) N or S
  * 5) Longitude
  * 6) E or W
  * 7) Speed over ground, knots
  * 8) Track made good, degrees true
  * 9) Date, ddmmyy
  * 10) Magnetic Variation, degrees
  * 11) E or W
  * 12) FAA mode indicator (NMEA 2.3 and later)
  * 13) Nav Status (NMEA 4.1 and later) A=autonomous, D=differential, E=Estimated, M=Manual input mode N=not valid, S=Simulator, V = Valid
  * 14) The checksum data, always begins with *
  */
final case class SpeedNmea(ms: Long, speedKmH: Double) extends Nmea
object SpeedNmea {
  //$GPRMC,083559.00,A,4717.11437,N,00833.91522,E,0.004,77.52,091202,,,A*57
  def parse(msg: Msg): Option[SpeedNmea] = {
    val data = msg.split()

    //A) Time(UTC)
    //B) Status, A = Valid, V = Warning
    //C) Latitude
    //D) N or S
    //E) Longitude
    //F) E orW
    //G) Speed over ground, knots
    //H) Track made good, degrees true
    //I) Date, ddmmyy
    //J) Magnetic Variation, degrees
    //K) E or W
    //L) Optional positioning system mode indicator, if present.It will contain one of the following characters : 'A' – Autonomous mode 'D' – Differential Mode 'E' – Estimated (dead reckoning) Mode 'M' – Manual Input Mode 'S' – Simulator Mode 'N' – Data Not Valid
    //  M) Checksum
    Try {
      val time = data(1)
      // The time must contain a dot; without one p(1) throws and the sentence yields None.
      val p = time.split('.')
      val p0 = p(0).toInt
      val p1 = (p(1) + "000").take(3).toInt
      // hhmmss to seconds since midnight, e.g. 083559 gives 8*3600 + 35*60 + 59 = 30959.
      val s = p0 / 10000 * 60 * 60 + p0 / 100 % 100 * 60 + p0 % 100
      val ms = s * 1000L + p1

      // knots to km/h
      val speed = data(7).toDouble * 1.852

      // Speed is knots times 1.852, so 0.004 knots becomes 0.007408 km/h.
      SpeedNmea(ms, speed)
    }.toOption
  }
}
