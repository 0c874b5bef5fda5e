/*
 * An ID holds one part number with its protocol, category and frame buffer; info groups frames by
 * car, sorts each group by frame number, and joins them.
 */
package com.melnorel.szviewer.common.id.suzuki

import scala.collection.mutable

case class ID(id: String, protocol: Protocol, moduleType: ModuleType) {
  import mutable.ArrayBuffer
  val frames = new ArrayBuffer[Frame]
  def info(): String = {
    val byCar = frames.groupBy(_.car)
    val add = byCar.map{
      case (car,fs) =>
        car.name + " ("+fs.sortBy(_.number).map{f =>
          f.number + "-" + f.engine.model
        }.mkString(",")+")"
    }
    moduleType.name + "/" + protocol +" " +add.mkString(", ")
  }
}
