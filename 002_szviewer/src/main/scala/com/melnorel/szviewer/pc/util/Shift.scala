package com.melnorel.szviewer.pc.util

/**
  * xorShift prng.
  */
final class Shift {
  /**
   * Fixed seed: every new instance produces the same sequence.
   */
  var x = 9185317761436041931L

  def next():Int = {
    x ^= x << 21
    x ^= x >>> 35
    x ^= x << 4
    // Only the low 32 bits of the state are returned.
    x.asInstanceOf[Int]
  }

  /**
    * xor array's bytes with next prn
    */
  def array(array: Array[Byte]):Unit = {
    for (start ← array.indices){
      array(start) = (array(start) ^ next()).asInstanceOf[Byte]
    }
  }
}
