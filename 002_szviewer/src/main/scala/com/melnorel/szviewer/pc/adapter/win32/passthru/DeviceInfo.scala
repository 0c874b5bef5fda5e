package com.melnorel.szviewer.pc.adapter.win32.passthru

class DeviceInfo(val name: String, val vendor: String, val dllName: String, val supportsCAN: Boolean, val supportsISO15765: Boolean, val supportsISO14230: Boolean) {
  /**
   * Each call creates a new Device, which opens the adapter at once.
   */
  def open = new Device(this)
}
