package com.melnorel.szviewer.pc.ui.detection

import java.awt.event.{MouseAdapter, MouseEvent}
import javax.swing.ListSelectionModel
import javax.swing.event.{ListSelectionListener, ListSelectionEvent}

import com.melnorel.szviewer.common.sdlmod.address._
import com.melnorel.szviewer.pc.comm.link._
import com.melnorel.szviewer.pc.comm.worker.{WriteError, NoBusFound, NoAnswer}
import com.melnorel.szviewer.pc.general.{Icons, Msgs, GlobalLog}
import com.melnorel.szviewer.pc.ui.comp.{DataModel, StrJTable, TableSizer}
import com.melnorel.szviewer.pc.ui.{AddressTabs, DTCOpenMode, InfoOpenMode, DefaultOpenMode}
import com.melnorel.szviewer.pc.data.{Units, AddressId}
import com.teacode.scala.swing.{JComp, NFButton, CompactToolBar}
import com.teacode.swing.component.ButtonPanel
import com.teacode.web.HTMLHelper

import scala.collection.mutable
import scala.collection.mutable.ArrayBuffer
import scala.swing._

final class DetectionTab(aTab: AddressTabs) {
  def title = Msgs.v.detectTitle
  val icon = Icons.detectIcon

  val model = new DataModel[AddressRow](Seq(
    Msgs.v.detectCU,
    Msgs.v.detectInfo + ", " + Msgs.v.detectDTCs,
    Msgs.v.detectModuleInfo
  )){
    override def convertRow(row: AddressRow, data: Array[AnyRef]): Unit = {
      row.convert(data)
    }
  }

  val table: StrJTable = new StrJTable(Some(1)) {
    setModel(model)
    addMouseListener(new MouseAdapter {
      override def mouseClicked(e: MouseEvent): Unit = {
        if (e.getClickCount == 2) {
          val row = rowAtPoint(e.getPoint)
          if (row == -1)
            return
          model.getValueAt(row, 0) match {
            case AddressStr(address) =>
              // Column 1 opens the DTCs, column 2 the module info, and column 0 the default view.
              val openMode = columnAtPoint(e.getPoint) match {
                case 1 => DTCOpenMode
                case 2 => InfoOpenMode
                case _ => DefaultOpenMode
              }
              aTab.openAddresses(Seq(address), openMode)
            case _ => // do nothing
          }
        }
      }
    })
    setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION)
  }

  val tableSizer = new TableSizer(table, Array(0, 1, 2))


  def renewRows(rows: Seq[AddressRow]): Unit = {
    // Program callbacks call this, so the model and sizer updates are run on the EDT.
    Swing.onEDT {
      model.setData(rows)
      tableSizer.updateRowHeights()
      tableSizer.resizeColumns()
    }
  }

  def preparing(): Unit = {
    val rows = AllAddresses.addresses map (a => new AddressRow(a, ToFindResult))
    renewRows(rows)
  }

  preparing()

  val openAction = Action(Msgs.v.detectOpen) {
    val addrs = new ArrayBuffer[Address]()
    // lift skips selected indices that are no longer in dataRows after the data was replaced.
    for (row <- table.getSelectedRows; r <- model.dataRows.lift(row))
      addrs += r.addr
    aTab.openAddresses(addrs)
  }

  openAction.icon = Icons.openTabIcon
  openAction.toolTip = Msgs.v.detectOpenHint
  openAction.enabled = false
  table.getSelectionModel.addListSelectionListener(new ListSelectionListener {
    override def valueChanged(e: ListSelectionEvent): Unit = {
      openAction.enabled = table.getSelectedRows.nonEmpty
    }
  })

  /**
   * Set by the refresh action and read by checkRefresh inside the program callbacks, so the write
   * has to be visible across threads.
   */
  @volatile
  var refresh = false

  val refreshAction = Action(Msgs.v.detectRescan) {
    forceRefresh()
  }
  refreshAction.icon = Icons.refreshIcon
  refreshAction.toolTip = Msgs.v.detectRescanHint

  val toolBar = new CompactToolBar {
    add(new NFButton(refreshAction))
    peer.addSeparator()
    add(new NFButton(openAction))
  }

  val panel = new BorderPanel {
    add(new ScrollPane(new JComp(table)), BorderPanel.Position.Center)
    add(toolBar, BorderPanel.Position.North)
    private val button = new Button(openAction)
    add(new JComp(new ButtonPanel(button.peer)), BorderPanel.Position.South)
  }

  /**
    * Contains information about all addresses discovered so far.
    */
  val history = new mutable.HashMap[Address, Result]().withDefaultValue(ToFindResult)

  /**
    * List of addresses to verify (yet)
    */
  val toVerify: ArrayBuffer[Address] = new ArrayBuffer[Address]()

  /**
    * Set of addresses which are "common". Common is module with such address, where such address is not an alias to
    * another address.
    */
  val commons = new mutable.HashSet[AddressId]()

  def forceRefresh(): Unit = {
    // The flag is only taken up on the next program callback; preparing resets the table at once.
    refresh = true
    preparing()
  }

  def addToVerifyBeforeUnknown(addresses: Seq[Address]): Unit = {
    // Example: toVerify [A, U1, U2], where only A is known, and input [B] gives [A, B, U1, U2].
    toVerify.indexWhere(x => !AllAddresses.isKnown(x)) match {
      case -1 =>
        // all addresses are known - just append the seq
        toVerify ++= addresses
      case idx =>
        // first unknown addr => insert all these addresses before the unknown address
        toVerify.insertAll(idx, addresses)
    }
  }

  def generateVerifyList(firstSearch: Boolean): Unit = {
    toVerify.clear()
    for (a <- AllAddresses.addresses) {
      addNotFound(a)
    }
    val unknown = UnknownAddresses.seq
    for (a <- unknown) {
      addNotFound(a)
    }

    def addUnlisted(addr: Address): Unit = {
      if (!AllAddresses.isKnown(addr) && !UnknownAddresses.set(addr))
        addNotFound(addr)
    }

    Range.inclusive(0x7E0, 0x7E7) foreach (s => addUnlisted(CANAddress(s)))
    Range.inclusive(0x240, 0x247) foreach (s => addUnlisted(CANAddress(s)))
    Range.inclusive(0x260, 0x267) foreach (s => addUnlisted(CANAddress(s)))
    Range.inclusive(0x270, 0x277) foreach (s => addUnlisted(CANAddress(s)))
    Range.inclusive(0x790, 0x79F) foreach (s => addUnlisted(CANAddress(s)))
    // Probes 240 KWP addresses, 0x00 to 0xEF; values above 0x7F become negative bytes.
    Range(0x00, 0xF0) foreach (s => addUnlisted(KWPAddress(s.toByte)))

    if (toVerify.isEmpty) {
      // So we found everything (or nothing), let's check both engines
      toVerify ++= Seq(EngineCANAddress, EngineKWPAddress)
    }
  }

  // Must stay after the declarations of history, toVerify and commons, because the constructor
  // runs in order and those fields would still be null here.
  newHistory()

  /**
    * Resets scan history and rebuilds the list of addresses to verify
    */
  def newHistory(): Unit = {
    history.clear()
    commons.clear()
    generateVerifyList(true)
    canBusTroubles = 0
  }

  private def addNotFound(addr: Address): Unit = {
    // Addresses with no history entry count as ToFindResult through the map default, so they are
    // queued.
    if (!history(addr).isInstanceOf[Found])
      toVerify += addr
  }

  var canBusTroubles = 0

  val program: ControlProgram = new ControlProgram {
    private def checkRefresh(): Unit = {
      if (refresh) {
        refresh = false
        newHistory()
        switchTo(program)
      }
    }

    override def addressToUse: Address = {
      checkRefresh()
      // Never empty here: generateVerifyList refills with both engine addresses when nothing is
      // left, and nextAddress rebuilds the list once it drains.
      toVerify.head
    }

    private def result(address: Address, result: Result): Unit = {
      checkRefresh()
      history(address) = result
      val unknownFound = for {
        a <- AddressSeq.sorted(history.keys)
        r = history(a)
        if r.isFound
        if !AllAddresses.isKnown(a)
      } yield {
        new AddressRow(a, r)
      }
      val knownFound = new ArrayBuffer[AddressRow]()
      for {
        a <- AllAddresses.addresses5BaudRelated
        r = history(a)
        if r.isFound
      } {
        knownFound += new AddressRow(a, r)
      }
      val knownRest = new ArrayBuffer[AddressRow]()
      for {
        a <- AllAddresses.addresses
        r = history(a)
        if !r.isFound
      } {
        knownRest += new AddressRow(a, r)
      }

      // Row order is unknown found addresses sorted, then known found ones in
      // addresses5BaudRelated order, then known addresses not found.
      val rows = unknownFound ++ knownFound ++ knownRest
      renewRows(rows)
    }

    private def nextAddress(helper: LinkHelper) = {
      toVerify -= helper.address
      if (toVerify.isEmpty) {
        // nothing left to verify - build a new list
        generateVerifyList(false)
      }
      switchTo(program)
    }

    override def failed(helper: FailedHelper): Unit = {
      helper.failReason match {
        case gfr: GeneralFailReason =>
          // Example: with limit 3, tries 0 and 1 report Searching, and try 2 reports NotDetected.
          val last = helper.tryCounter + 1 >= gfr.noAnswer.connectStability.limit
          val r =
            if (last) NotDetected(gfr.noAnswer.connectionInfo, gfr.noAnswer.errorInfo)
            else Searching(helper.tryCounter + 1)
          result(helper.address, r)
          // Before the last try, nextAddress is not called, so the same address stays at the head
          // of toVerify and is tried again.
          if (last) {
            val noCanBus = helper.address.isCANAddress && (gfr.noAnswer.noAnswerReason match {
              case Some(NoBusFound) | Some(WriteError) => true
              case _ => false
            })
            if (noCanBus) {
              canBusTroubles += 1
              // Equality rather than >= makes the CAN reordering happen once, on the third no-bus
              // or write failure; later failures only keep counting.
              if (canBusTroubles == 3) {
                // we can't init CAN at all
                if (history.forall{case (a, _) => !a.isCANAddress || !r.isFound}) {
                  // found nothing on CAN
                  val canToVerify = toVerify.filter(_.isCANAddress)
                  toVerify --= canToVerify // move all CAN addresses before the unknown ones
                  addToVerifyBeforeUnknown(canToVerify)
                }
              }
            }
            nextAddress(helper)
          }
        case fatal: FatalFailReason =>
          result(helper.address, FailResult(helper.failReason.textInfo))
          nextAddress(helper)
      }
    }

    override def connected(helper: ConnectedHelper): Unit = {
      try {
        val addr = helper.address
        val moduleInfo = helper.moduleInfo
        val info = moduleInfo.info + " - " + Msgs.m(addr.group.title) + ": " + Msgs.m(addr.shortComment)
        // The row is updated in three steps so the table shows "..." while DTCs and module info
        // are still being read.
        result(helper.address, Found(info+"...", Left("...")))
        val dtcs = helper.dtcSupport.read match {
          // Example: 5 DTCs with 2 actual gives Right((2, 5)).
          case Some(list) => Right((list.count(_.isActual), list.size))
          case _ => Left("?")
        }

        result(helper.address, Found(info + "...", dtcs))

        // Non-breaking spaces keep the indent, which HTML rendering would otherwise collapse.
        val generalInfo = moduleInfo.shortAdditionalInfo(helper.request).map("\u00A0\u00A0\u00A0"+Msgs.m(_))

        val infoToShow = info +: generalInfo
        val text =
          // A single line stays plain text; several lines are escaped and joined with <br> inside
          // HTML.
          if (infoToShow.size == 1) infoToShow.head
          else "<html>" + infoToShow.map(s => HTMLHelper.escape(s)).mkString("<br>") + "</html>"

        result(helper.address, Found(text, dtcs))

        // check all addresses which are "in group" with detected address
        if (moduleInfo.sourceId.isDetected) {
          // if in some disjoint we have current address, all other deassigned
          for (d <- AddressGroups.disjoints) {
            if (d(addr)) {
              // found group where current address is present
              // let's move all other addresses "to end"
              val move = toVerify.filter{a => a != addr && d(a)}
              toVerify --= move
              addToVerifyBeforeUnknown(move)
            }
          }
        }

        commons += AddressId(addr, helper.id)
        Units.addCommons(commons.toSet)

        val hiPrio = Units.getCommons(helper)
        // Untried addresses of the same unit are moved to the front in priority order.
        val up = AddressSeq.priorityOrder(toVerify.filter(hiPrio))
        if (up.nonEmpty) {
          // there is some (yet unknown) values from the same unit; let's move it to front!
          toVerify --= up
          toVerify.insertAll(0, up)
        }

      } catch {
        case no: NoAnswer =>
          GlobalLog.nl("Detection no answer: " + no)
          // A module that stops answering mid-read is still recorded as Found, with "?" for info
          // and DTCs.
          result(helper.address, Found("?", Left("?")))
          commons += AddressId(helper.address, None)
          Units.addCommons(commons.toSet)
      }
      // Runs after success and after NoAnswer; any other exception skips it.
      nextAddress(helper)
    }

    override def disconnected(helper: LinkHelper): Unit = {
      // do nothing
    }
  }

}
