package com.melnorel.szviewer.common.obdii

object OBDIIMultiPID {
  /**
   * Lookup of multiple parameter values
   *
   * @param data  array of Byte recieved from device
   * @param pids  array of seeking pids, each pid must be single byte length
   * @param sizes array of seeking parameter values sizes
   * @return sequence of Options of parameter values.
   *         If any requested pid not exists in data - None will be at this position.
   */
  def parseMulti(data: Array[Byte], pids: Array[Byte], sizes: Array[Int]): Seq[Option[Array[Byte]]] = {
    val res = Array.fill[Option[Array[Byte]]](pids.length)(None)
    if (data.isEmpty) return res
    var i = 0
    while (i < data.length) {
      val pid = data(i)
      i += 1
      // If pids holds duplicates, only the first matching position is ever filled.
      val j = pids.indexOf(pid)
      if (j == -1) {
        //Unknown pid: stop parsing and return what was found so far
        return res
      }
      val size = sizes(j)
      //To eliminate size errors
      val arr = data.slice(i, i + size)
      // A value cut short by the end of data is dropped, and parsing stops.
      if (arr.length != size) {
        return res
      }
      i += size
      // A pid repeated in data overwrites the value found earlier.
      res.update(j, Some(arr))
    }
    res
  }
}
