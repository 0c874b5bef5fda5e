package com.melnorel.io

import scala.util.control.NoStackTrace

/**
  * Shared end-of-input exception; it carries no stack trace.
  */
object EOFInException extends Exception with NoStackTrace
