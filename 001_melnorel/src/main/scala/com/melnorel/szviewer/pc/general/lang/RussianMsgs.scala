/*
 * Supplies the Russian-language text for the `Msgs` message keys. Fixed labels are `val`s, built
 * once when the object is first used. Parameterised messages are `def`s that splice their
 * arguments into a Russian template on each call. Callers read every string through the `Msgs`
 * members, so a key's text can change here without touching callers. A changed parameter list or
 * an added abstract key in `Msgs`, however, must be mirrored in this object too.
 */
package com.melnorel.szviewer.pc.general.lang

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.general.Msgs.Version

/**
 * As a singleton object, every `val` below is computed exactly once, on first access to
 * `RussianMsgs`. After that, reads return the stored string.
 */
object RussianMsgs extends Msgs {
  /**
   * Fixed language code returned as a `def`, so no field is stored for it.
   */
  override def langId: String = "rus"

  /**
   * Language name in its own script, returned on each call rather than held in a field.
   */
  override def langTitle: String = "Русский"

  /**
   * The label carries the English word in parentheses next to the Russian one.
   */
  override val langSelect: String = "Язык (Language): "

  /**
   * The interpolation runs once during object initialisation, so the text keeps whatever
   * `Version.title` returned at that moment.
   */
  override val uiStarting: String = s"Запускается ${Version.title}..."

  override val uiCloseTab: String = "Закрыть вкладку"

  override val terminated: String = "Прервано."

  override val uiMenuCut: String = "Вырезать"

  override val uiMenuCopy: String = "Копировать"

  override val uiMenuPaste: String = "Вставить"

  override val uiMenuSelectAll: String = "Выделить всё"

  override val unitSelect: String = "Единицы: "

  override val spTitle: String = "Выбор адаптера"

  override val spSearching: String = "Поиск..."

  override val spPortAdapter: String = "Порт/Адаптер"

  override val spPortInfo: String = "Информация"

  override val spAdapterType: String = "Поддерживаемые адаптеры"

  override val spBeforeStart: String = "Пожалуйста, включите зажигание перед соединением..."

  override val spConnectButton: String = "Соединение"

  override val spElm327BaudSelect: String = "Скорость ELM327: "

  override val spElm327BaudSelectHint: String = "Скорость последовательного порта адаптера ELM327 (USB/Bluetooth)"

  override val spBaudDefault: String = "по умолчанию"

  override val menuConnection: String = "Соединение"

  override val menuSelectAdapter: String = "Соединиться..."

  override val menuFreeAdapter: String = "Отключиться"

  override val menuExit: String = "Выход"

  override val menuTab: String = "Вкладка"

  override val menuScan: String = "Сырые данные..."

  override val menuCloseTab: String = "Закрыть вкладку"

  override val menuModule: String = "Модуль"

  override val menuData: String = "Данные"

  override val menuHistory: String = "История"

  override val menuViewHistory: String = "Просмотр истории..."

  override val menuViewSmartGraph: String = "Просмотр истории (зависимость)..."

  override val menuExportHistory: String = "Экспорт истории..."

  override val menuSaveHistory: String = "Сохранение истории..."

  override val menuHelp: String = "Помощь"

  override val menuDebug: String = "Отладочная информация..."

  override val menuAbout: String = "О программе..."

  override val debugInfoModules: String = "Модули управления"

  override val debugInfoLog: String = "Журнал"

  override val debugInfoFastInit: String = "Низкоуровневая FI"

  override val debugSettings: String = "Установки"

  override val debugSettingsShowFTDIDups: String = "FTDI и как последовательный порт (список портов/адаптеров)"

  override val debugSettingsCSAdapter: String = "Контрольная сумма проверяется самим PassThru-адаптером (только K-Line)"

  override val detectTitle: String = "Определение"

  override val detectRescan: String = "Обновить"

  override val detectRescanHint: String = "Повторить поиск модулей управления"

  override val detectCU: String = "Цель поиска"

  override val detectGroup: String = "Группа"

  /**
   * Plain concatenation: the group value follows a fixed prefix with no further formatting.
   */
  override def detectGroupHint(v: String): String = "Группа: " + v

  override val detectInfo: String = "Информация"

  override val detectModuleInfo: String = "Модуль управления"

  override val detectDTCs: String = "Ошибки (DTC)"

  /**
   * The undetected item's text is appended after the prefix exactly as passed.
   */
  override def detectNotDetected(v: String): String = "Не определено: " + v

  /**
   * The branch depends only on `total`. A total of 0 yields the no-errors text whatever `actual`
   * holds. Any other total, negative included, prints both numbers: actual 2 and total 5 give
   * "Ошибки: 2/5".
   */
  override def detectDTCInfo(actual: Int, total: Int): String = total match {
    case 0 => "OK, нет ошибок"
    case _ => s"Ошибки: $actual/$total"
  }

  override val detectOpen: String = "Открыть вкладку"

  override val detectOpenHint: String = "Открыть вкладки для выбранных модулей управления"

  override val detectSearching: String = "Поиск..."

  override val detectId: String = "Идентификатор модуля управления"

  override val linkIdleState: String = "Отключено"

  override val linkNotConnected: String = "Нет соединения..."

  override val linkPreparing: String = "подготовка"

  /**
   * Takes the address already rendered as a string and uses the same wording as `linkModuleFound`.
   */
  override def linkWaitingForData(addr: String): String = s"Найден модуль: $addr"

  override val linkPreparingToConnect: String = "Подготовка к соединению..."

  /**
   * Assembles the progress line from the address title, `info`, an optional `addInfo` inside the
   * parentheses, the `dots` string, and an optional pause suffix. Example: title "ECU", info
   * "K-Line", `Some("10400")`, dots "..", `Some(300)` gives "Соединение с ECU (K-Line, 10400)..
   * пауза 300мсек".
   */
  override def linkConnecting(
    address: Address,
    info: String,
    addInfo: Option[String],
    dots: String,
    pauseMs: Option[Int]
  ): String = {
    // `Some` text is prefixed by a comma and space so it reads as a continuation of `info`. `None`
    // leaves the closing parenthesis right after `info`.
    val a = addInfo match {
      case Some(s) => s", $s"
      case None => ""
    }
    // The leading space separates the suffix from the dots, and the millisecond count is written
    // directly before its unit with no space.
    val p = pauseMs match {
      case Some(ms) => " пауза " + s"${ms}мсек"
      case None => ""
    }
    // The dots sit outside the parentheses and before the pause text, so callers can vary them
    // between calls to animate progress.
    s"Соединение с ${address.title} ($info$a)$dots$p"
  }

  override def linkUnsupported(protocol: String): String = s"$protocol не поддерживается адаптером"

  /**
   * The `addr` argument is not used, so every address produces the same sentence.
   */
  override def linkUnsupportedAddress(addr: Address): String = "Модуль не поддерживается с этим адаптером"

  override val linkNoAdapter: String = "Адаптер не выбран"

  override def linkModuleFound(title: String): String = s"Найден модуль: $title"

  override val linkKLineType: String = "K-Line адаптер"

  override val linkKCANType: String = "K+CAN адаптер"

  override val linkELMType: String = "ELM327 адаптер"

  override val linkPassThruType: String = "J2534/PassThru адаптер"

  /**
   * Constant text exposed as a `def`, so it is rebuilt as a literal reference on each call instead
   * of stored.
   */
  override def linkNoEcho: String = "нет подключения K-Line - нет эха"

  /**
   * Joins the address title with the connection details in parentheses, e.g. title "ECU" and info
   * "ELM327" give "ECU подключен (ELM327)".
   */
  override def linkReady(address: Address, info: String): String = s"${address.title} подключен ($info)"

  override def linkUnreachableHost(host: String): String = s"Хост недоступен ($host)"

  /**
   * Tab caption built from an optional (found, total) pair.
   */
  override def ttDTCs(errors: Option[(Int, Int)]): String = {
    "Ошибки" + (errors match {
      // This case must stay above the general `Some` case: a total of 0 shows the "none" marker
      // whatever the first number is. `Some((3, 7))` falls through to give "Ошибки (3/7)", and
      // `None` leaves the bare word.
      case Some((a, 0)) => " (Нет)"
      case Some((a, b)) => s" ($a/$b)"
      case None => ""
    })
  }

  override val ttDTCsHint: String = "Ошибки (DTC)"

  override val ttMonitor: String = "Монитор"

  override val ttMonitorHint: String = "Монитор (общие текущие данные)"

  override val ttCurrentData: String = "Текущие данные"

  override val ttInfo: String = "Модуль"

  override val ttInfoHint: String = "Информация о модуле управления"

  override val ttData: String = "Данные"

  override val ttDataHint: String = "Текущие данные"

  override val ttTableData: String = "Таблица данных"

  override val ttTableDataHint: String = "Текущие данные (таблица)"

  override val ttMonitors: String = "Мониторы"

  override val ttDTCSEmpty: String = "DTC"

  override val ttDTCSToRead: String = "DTC (чтение...)"

  override val dtcInfoAction: String = "Информация об ошибке"

  override val dtcClearAction: String = "Сбросить ошибки"

  override val dtcClearQuestion: String = "Произвести сброс всех ошибок?"

  override val dtcClearOk: String = "Ошибки сброшены."

  /**
   * The `info` text is embedded as given and a period is always appended after it.
   */
  override def dtcClearError(info: String): String = s"Ошибки не сброшены: $info."

  /**
   * The count is inserted as-is before a fixed unit suffix, so the wording stays the same for any
   * number.
   */
  override def dtcFound(count: Int): String = s"Найденые ошибки: $count шт"

  override val dtcTableTitle: String = "Таблица"

  override val dtcTextTitle: String = "Текст"

  /**
   * The device description is wrapped in parentheses after the fixed adapter label.
   */
  override def selectorFTDI(desc: String): String = s"FTDI USB-адаптер ($desc)"

  override val selectorDemo: String = "Демо-режим (эмуляция ELM327)"

  /**
   * The given name starts the sentence and is followed by a colon.
   */
  override def selectorDemoText(name: String): String = s"$name: работа без адаптера, все данные являются сэмулированными"

  /**
   * The version comes first and `t` is shown in square brackets at the end, e.g. "v1.5" and "x"
   * give "Поддельный v1.5 адаптер [x]".
   */
  override def elmFake(version: String, t: String): String = s"Поддельный $version адаптер [$t]"

  override val elmStrangeVersion: String = "Странный ELM327"

  override val elmNoCAN: String = "CAN-шина не обнаружена"

  override val kcanCANMode: String = "режим CAN"

  /**
   * Wraps the given detail in parentheses after the word for error.
   */
  override def outputError(v: String): String = s"Ошибка ($v)"

  override val outputActionControl: String = "Управление"

  override val outputActionStop: String = "Остановить"

  override val outputActionStopFull: String = "Остановить управление"

  override val outputUnsupported: String = "Модуль не поддерживает управление"

  override val outputColName: String = "Название управления"

  override val outputColType: String = "Тип управления"

  override val outputInactive: String = "Неактивно"

  override val outputActive: String = "Активно"

  override val outputTypeOn: String = "Вкл"

  override val outputTypeBoolean: String = "Вкл/Выкл"

  override val outputChange: String = "Изменить"

  override val historySelect: String = "Выбор истории"

  /**
   * Concatenation with a single space between the fixed word and `s`.
   */
  override def historyFrameTitle(s: String): String = "Данные " + s

  override val historyTime: String = "Время"

  override val historyModule: String = "Модуль"

  override val historyTitle: String = "Заголовок"

  override val historyDuration: String = "Длительность"

  override val historySource: String = "Источник"

  override val historySelectData: String = "Данные"

  override val historyRowTitle: String = "Название"

  override val historyRowValues: String = "Значения"

  override val historyMemory: String = "Память"

  /**
   * The embedded newline splits the dialog text: `info` ends the first line and the title prompt
   * forms the second.
   */
  override def historySaveMessage(info: String): String = "Сохранение данных: " + info + "\nМожно изменить заголовок:"

  override val historySaveTitle: String = "Сохранение..."

  /**
   * The fixed confirmation is the first line and `fileInfo` follows on its own line.
   */
  override def historySaved(fileInfo: String): String =
    "История данных сохранена.\n" + fileInfo

  override val historySaveError: String = "Ошибка сохранения. История не сохранена."

  /**
   * `withRaw` only adds the parenthesised suffix. False returns the bare table title.
   */
  override def historyTableTitle(withRaw: Boolean): String =
    "Таблица" + (if (withRaw) " (+сырые данные)" else "")

  override val historyGraphTitle: String = "График"

  override val historyTableTime: String = "Время (с)"

  override val historyTableRange: String = "Диапазон"

  override val historyCSVTime: String = "Время"

  override val historyCSVTimeRelative: String = "Относительное"

  override val historyCSVTimeAbsolute: String = "Абсолютное"

  override val historySmartXValue: String = "Зависит от (X)"

  override val historySmartYValue: String = "Значение (Y)"

  override val historySmartChoose: String = "Не выбрано"

  override val historySmartNoValues: String = "Не выбранных данных"

  override val infoModule: String = "Модуль"

  override val infoType: String = "Тип"

  override val infoConnectDT: String = "Соединено"

  override val infoWorker: String = "Порт/Адаптер"

  override val infoConnection: String = "Соединение"

  override val infoLoading: String = "Получение дополнительной информации"

  override val infoRead: String = "Прочитать"

  override val infoReadHint: String = "Прочитать информацию о модуле"

  override val infoReading: String = "Чтение информации о модуле"

  /**
   * The escaped quotes show the button caption quoted inside the hint. The quoted word matches
   * `infoRead`, so both must change together.
   */
  override val infoPressToRead: String = "Нажмите \"Прочитать\", чтобы прочитать информацию о модуле."

  override val monitorsTitle: String = "Мониторы OBD-II"

  override val monitorsRead: String = "Прочитать"

  override val monitorsReadHint: String = "Прочитать мониторы OBD-II"

  override val monitorsReading: String = "Чтение мониторов"

  /**
   * The quoted word matches `monitorsRead`, so it must follow any change to that caption.
   */
  override val monitorsPressToRead: String = "Нажмите \"Прочитать\", чтобы прочитать мониторы OBD-II."

  override val monitorsNotSupported: String = "Модуль не поддерживает мониторы."

  override val rawInfo: String = "Raw"

  override val rawInfoHint: String = "Сырые значения модуля"

  override val rawInfoReading: String = "Raw (чтение...)"

  override val rawRead: String = "Прочитать"

  override val rawReadHint: String = "Прочитать все сырые значения модуля (занимает несколько минут)"

  override val rawCopyAll: String = "Копировать всё"

  /**
   * The quoted word matches `rawRead`, so it must follow any change to that caption.
   */
  override val rawPressToRead: String = "Нажмите \"Прочитать\", чтобы прочитать сырые значения."

  override val rawWaiting: String = "Ожидание модуля..."

  override val currentOnlyChanged: String = "Только изменяющиеся значения"

  override val currentResetChanges: String = "Сбросить изменения"

  override val currentTPSHint: String = "Таблиц в секунду"

  override val currentKnown: String = "Известные"

  override val currentColTitle: String = "Название"

  override val currentColValue: String = "Значение"

  override val currentColMinMax: String = "Мин .. Макс"

  override val currentColRaw: String = "Raw (h)"
}
