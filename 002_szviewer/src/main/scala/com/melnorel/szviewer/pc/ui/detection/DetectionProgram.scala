/*
 * Runs a module detection scan over a link. The link asks addressToUse for an address and then
 * reports back through connected or failed. Each outcome is stored in history, the tab's rows are
 * rebuilt, and nextAddress drops the finished address from toVerify. When toVerify drains, it is
 * refilled with the found addresses, or with the full list if none were found, so the scan loops.
 * A refresh flag on the tab, checked in addressToUse and result, wipes all state and starts over.
 */
package com.melnorel.szviewer.pc.ui.detection

import com.melnorel.szviewer.common.address.{Address, AddressSeq, AllAddresses}
import com.melnorel.szviewer.common.detect.{AddressId, Detection}
import com.melnorel.szviewer.pc.data.cache.ModuleCache
import com.melnorel.szviewer.pc.comm.link.{ConnectedHelper, ControlProgram, FailedHelper, FatalFailReason, GeneralFailReason, LinkHelper}
import com.melnorel.szviewer.pc.comm.worker.{NoAnswer, NoBusFound, WriteError}
import com.melnorel.szviewer.pc.general.{GlobalLog, Msgs}
import com.melnorel.szviewer.pc.util.HTMLHelper

import scala.collection.mutable

/*
  Здесь я в одном месте намешал общий алгоритм перебора, детектирование и поддержку Ref-модулей
  Надо бы разделить их как-нибудь
 */
final class DetectionProgram(detectionTab: DetectionTab) extends ControlProgram {
  /**
   * Addresses not yet reported read as ToFindResult through the default, so the lookups in result
   * never miss.
   */
  val history = new mutable.HashMap[Address, Result]().withDefaultValue(ToFindResult)

  val toVerify = new mutable.ArrayBuffer[Address]()
  val commons = new mutable.HashSet[AddressId]()

  /**
   * A true argument loads every detection address. A false one keeps only addresses whose history
   * entry is Found, so already-seen modules are re-checked.
   */
  def generateVerifyList(firstSearch: Boolean): Unit = {
    def isFound(address: Address): Boolean = {
      history(address) match {
        case f: Found => true
        case _ => false
      }
    }

    toVerify.clear()

    val detectionAddresses = Detection.detectionAddresses(true)
    if (firstSearch) {
      // full search
      toVerify ++= detectionAddresses
    } else {
      toVerify ++= detectionAddresses.filter(isFound)
    }
  }

  /**
   * Also zeroes canBusTroubles, so the third-failure check in failed counts again from zero after
   * a refresh.
   */
  def newHistory(): Unit = {
    history.clear()
    commons.clear()
    generateVerifyList(true)
    canBusTroubles = 0
  }

  def checkRefresh(): Unit = {
    if (detectionTab.refresh) {
      // The flag is cleared before the restart so the next call does not restart again.
      detectionTab.refresh = false
      newHistory()
      switchTo(this)
    }
  }

  /** Вызывается верификатором, чтобы узнать нужный адрес
    *
    * @return - адрес для проверки
    */
  override def addressToUse: Address = {
    checkRefresh()
    // nextAddress refills toVerify whenever it drains, so head reads the refilled list.
    toVerify.head
  }

  def result(address: Address, result: Result): Unit = {
    checkRefresh()
    history(address) = result

    // Unknown found addresses come from the sorted history keys, while known ones come from the
    // AllAddresses lists. Rows therefore run: unknown found, then known found, then known not
    // found.
    val unknownFound = AddressSeq.sorted(history.keys).flatMap { a =>
      val r = history(a)
      if (r.isFound && !AllAddresses.isKnown(a)) {
        Some(AddressRow(a, r))
      } else {
        None
      }
    }

    val knownFound = new mutable.ArrayBuffer[AddressRow]()
    AllAddresses.allAddressesWithGrouped5BaudRelated.foreach { a =>
      val r = history(a)
      if (r.isFound) {
        knownFound += AddressRow(a, r)
      }
    }

    val knownRest = new mutable.ArrayBuffer[AddressRow]()

    AllAddresses.addresses.foreach { a =>
      val r = history(a)
      if (!r.isFound) {
        knownRest += AddressRow(a, r)
      }
    }

    // Порядок задаётся здесь
    val rows = unknownFound ++ knownFound ++ knownRest

    detectionTab.renewRows(rows)
  }

  def nextAddress(helper: LinkHelper) = {
    toVerify -= helper.address
    // The first refill keeps only found modules. The full search is used when no address has been
    // found.
    if (toVerify.isEmpty) {
      generateVerifyList(false)
      if (toVerify.isEmpty) {
        generateVerifyList(true)
      }
    }
    switchTo(this)
  }

  var canBusTroubles = 0

  /** Вызывается верификатором, если установить соединение не получилось
    *
    */
  override def failed(helper: FailedHelper): Unit = {
    def canFound(historyEntry: (Address, Result)): Boolean = historyEntry match {
      case (address, result) => address.isCANBus && result.isFound
    }

    helper.failReason match {
      case GeneralFailReason(noAnswer) =>
        // With a limit of 3, tryCounter 1 gives 2 < 3, so Searching(2) is shown and the address is
        // kept. tryCounter 2 gives 3 >= 3, so NotDetected is shown and the scan moves on.
        val last = helper.tryCounter + 1 >= noAnswer.connectStability.limit
        result(helper.address, if (last) {NotDetected(noAnswer.connectionInfo, noAnswer.errorInfo)} else { Searching(helper.tryCounter + 1) })
        if (last) {
          val noCanBus = helper.address.isCANBus && (noAnswer.noAnswerReason match {
            case Some(NoBusFound) => true
            case Some(WriteError) => true
            case _ => false
          })
          if (noCanBus) {
            canBusTroubles += 1
            // CAN addresses are moved down only at exactly the third such CAN failure, and only if
            // no CAN address was found. Later failures do not repeat the move.
            if (canBusTroubles == 3 && history.forall{ historyEntry =>
              !canFound(historyEntry)
            } ) {
              Detection.moveCANDown(toVerify)
            }
          }
          nextAddress(helper)
        }
      case fatal: FatalFailReason =>
        result(helper.address, FailResult(helper.failReason.textInfo))
        nextAddress(helper)
    }
  }

  /** Вызывается верификатором, если соединение установить удалось
    *
    */
  override def connected(helper: ConnectedHelper): Unit = {
    try {
      val addr = helper.address
      val moduleInfo = helper.moduleInfo
      val info = moduleInfo.info + " - " + Msgs.m(addr.group.title) + ": " + Msgs.m(addr.shortComment)
      // The row is updated in three steps: placeholder text, then the fault count, then the full
      // text. This lets the table show progress while the reads run.
      result(helper.address, Found(info + "...", Left("...")))
      val dtcCount = helper.dtcSupport.read match {
        // For example, 5 codes of which 2 are actual give Right(2 -> 5).
        case Some(seq) => Right(seq.count(_.isActual) -> seq.size)
        case None => Left("?")
      }
      result(helper.address, Found(info + "...", dtcCount))
      val generalInfo = moduleInfo.shortAdditionalInfo(helper).map(ls => "\u00A0\u00A0\u00A0" + Msgs.m(ls))
      val infoToShow = info +: generalInfo
      // Extra info lines are indented with non-breaking spaces and force HTML, with each line
      // escaped and joined by <br>.
      val text = if (infoToShow.size == 1) {
        infoToShow.head
      } else {
        "<html>" + infoToShow.map(HTMLHelper.escape).mkString("<br>") + "</html>"
      }
      result(helper.address, Found(text, dtcCount))
      if (moduleInfo.sourceId.isDetected) {
        Detection.moveDisjointDown(toVerify, addr)
      }

      commons += AddressId(addr, helper.moduleInfo.sourceId.idOpt)
      ModuleCache.addCommons(commons.toSet)
      Detection.moveUp(toVerify, ModuleCache.getCommons(helper))
    } catch {
      // A NoAnswer during the reads still marks the module found. Its address is added to commons
      // without an id.
      case noAnswer: NoAnswer =>
        GlobalLog.nl("Detection no answer: " + noAnswer)
        result(helper.address, Found("?", Left("?")))
        commons += AddressId(helper.address, None)
        ModuleCache.addCommons(commons.toSet)

    }

    nextAddress(helper)
  }

  /** Вызывается верификатором, когда он завершает работу
    *
    */
  override def disconnected(helper: LinkHelper): Unit = ()

  // Fills toVerify before the link asks for the first address.
  newHistory()
}
