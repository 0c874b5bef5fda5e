/*
 * Base for local-data monitor panels. values() stores the newest CurrentData and asks for a
 * repaint, while connected and disconnected set a link flag that the subclass paint code reads.
 * Both fields are volatile, so writes from these callbacks are visible when Swing paints.
 */
package com.melnorel.szviewer.pc.ui.monitor

import javax.swing.JPanel

import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.sdlmod.address.Address
import com.melnorel.szviewer.common.sdlmod.local.value.{BooleanValue, CurrentData, DoubleValue, IntValue, Value}
import com.melnorel.szviewer.pc.data.LocalStats
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.ui.LocalDataDisplay
import com.teacode.scala.swing.JComp

abstract class Monitor extends LocalDataDisplay {
  @volatile
  protected var data:Option[CurrentData] = None
  @volatile
  protected var con = false
  val localId:Byte
  /**
   * Returns only this monitor's localId, whatever the sourceId.
   */
  def localIds(sourceId: SourceId): Seq[Byte] = Seq(localId)
  protected val panel: JPanel

  override def dataComponent(): JComp = new JComp(panel)

  /**
   * These helpers return false, 0, 0.0 or "-" when there is no snapshot or the decoder yields
   * nothing.
   */
  def booleanValue(decoder: BooleanValue, cd: Option[CurrentData]): Boolean = {
    val value = if (cd.nonEmpty) Some(decoder.booleanValue(cd.get).getOrElse(false)) else None
    value.getOrElse(false)
  }
  def intValue(decoder: IntValue, cd: Option[CurrentData]): Int = {
    val value = if (cd.nonEmpty) Some(decoder.intValue(cd.get).getOrElse(0)) else None
    value.getOrElse(0)
  }
  def doubleValue(decoder: DoubleValue, cd: Option[CurrentData]): Double = {
    val value = if (cd.nonEmpty) Some(decoder.doubleValue(cd.get).getOrElse(0.0)) else None
    value.getOrElse(0)
  }
  def value(decoder: Value, cd: Option[CurrentData]): String = {
    val value = if (cd.nonEmpty) Some(decoder.value(cd.get).map(Msgs.m).getOrElse("-")) else None
    value.getOrElse("-")
  }

  /**
   * Each entry overwrites data, so only the last snapshot is kept; LocalStats is ignored, and an
   * empty sequence changes nothing.
   */
  def values(datas: Seq[(LocalStats, CurrentData)]): Unit = {
    datas.foreach{ d =>
      data = Some(d._2)
      panel.repaint()
    }
  }

  /**
   * The last snapshot is kept, so the panel still shows old values under the not-connected status.
   */
  def disconnected(): Unit = {
    con = false
  }

  /** Called when communication link set */
  def connected(address: Address): Unit = {
    con = true
  }

}
