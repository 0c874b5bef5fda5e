/*
 * Gives each A its data reader and turns raw bytes into B.
 */
package com.melnorel.szviewer.common.sdlmod.data.reader

trait DataReaderWrapper[A,B] {
  def dataReader(a: A): DataReader
  def process(a: A, bytes: Array[Byte]): B
}
