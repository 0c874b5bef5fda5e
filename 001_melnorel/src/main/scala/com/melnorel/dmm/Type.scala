package com.melnorel.dmm

/**
  * Describe what value we want to read from a device.
  */
trait Type
