/*
 * Checks that BitArray.convertToBits followed by convertFromBits gives back the original bytes for
 * the empty array, every single byte, every pair, 10001 random sets and all 256 values. Each input
 * is deduplicated and sorted by unsigned value first, so only such sets are expected to survive
 * the round trip.
 */
package com.melnorel.szviewer.common.test

import com.melnorel.szviewer.common.util.{BitArray, Bytes}

import scala.collection.mutable.ArrayBuffer
import scala.util.Random

object BitArrayTest {
  def testBitsArray(): Unit = {
    //lets test ALL possible cases!

    def roundTrip(bytes: IndexedSeq[Byte]): Unit = {
      val bits = BitArray.convertToBits(bytes)
      val back = BitArray.convertFromBits(bits)
      Tester.verify(Bytes.bytes(bytes), Bytes.bytes(back))
    }

    // Masks to the unsigned value, so byte -1 sorts as 255, after 127.
    def sortKey(b: Byte): Int = b & 0xff

    roundTrip(Array.empty[Byte])

    for (start <- 0 to 255){
      roundTrip(Array(start.toByte))
    }

    for (start <- 0 to 255)
      for (start1 <- 0 to 255) {
        // When both values are equal, distinct leaves one byte.
        roundTrip(Array(start.toByte, start1.toByte).distinct.sortBy(sortKey))
      }

    //By random too
    val rnd = new Random()
    for (start <- 0 to 10000){
      val num = rnd.nextInt(256)
      val buffer = new ArrayBuffer[Byte]()
      for (start <- 0 until num){
        buffer += rnd.nextInt(256).asInstanceOf[Byte]
      }
      roundTrip(buffer.distinct.sortBy(sortKey))
    }

    //And big one at the end
    roundTrip({
      val arr = new Array[Byte](256)
      for (start <- 0 until 256)
        arr(start) = start.toByte
      arr
    })

    println("BitsArray OK")
  }

  def test(): Unit =
    testBitsArray()
}
