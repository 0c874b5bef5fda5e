package com.melnorel.szviewer.common

object CommonConfig {
  object ELM327 {
    /**
     * Host and port address the adapter over the network (settings szviewer.elm327.host/port); the
     * timeouts below are in milliseconds.
     */
    val host: String = sys.props.getOrElse("szviewer.elm327.host", "192.168.0.10")
    val port: Int = sys.props.get("szviewer.elm327.port").map(_.toInt).getOrElse(35000)
    val hostTimeoutMs = 3000
    /**
      * Serial rate of the adapter, chosen by the user among bauds.
      */
    var baud: Int = 38400
    val bauds: Array[Int] = Array(9600, 19200, 38400, 57600, 115200, 230400, 500000)
    val readTimeoutMs = 2500
    /**
      * Short read timeout for operations where the device should respond immediately.
      */
    val fastReadTimeoutMs = 250
  }
  object ISO15765 {
    /**
      * Wait in ms between frames in multiframe messages.
      */
    val separationTimeMs: Int = 8
  }
}
