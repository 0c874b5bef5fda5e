package com.melnorel.szviewer.common.elm327.request

import com.melnorel.szviewer.common.sdlmod.body.{Body, Mode}

/**
  * Контейнер для описания правил, которых нужно придерживаться, выполняя запросы через ELM327.
  */
sealed trait RequestProfile {
  /**
    * Включить ли кэширование.
    * Если включено, то результаты для указанного запроса будут кэшированы.
    * Если в кеше уже есть результат на этот запрос, то вернётся то что в кеше без выполнения запроса.
    * @param body запрос
    * @return флаг использования кеша
    */
  def useCacheCAN(body: Body): Boolean

  /**
    * Разрешить ли повтор запроса в случае получения ошибки.
    * Если запрос выполнится с ошибкой, и повтор разрешён, произойдёт повтор того же запроса.
    * @param body запрос
    * @return разрешить ли повтор.
    */
  def allowRetryCAN(body: Body): Boolean

  def expectedOneAnswerKLine(body: Body): Boolean

  /**
    * Использовать ли увеличенный таймаут на выполнение запроса.
    * @param body запрос
    * @return флаг использования увеличенного таймаута.
    */
  def useSlowTimeout(body: Body): Boolean
}

object RequestProfile {
  /**
   * A detected fake adapter gets FakeProfile. Nothing is cached, and K-line requests never expect
   * a single answer.
   */
  def profile(fakeWasDetected: Boolean): RequestProfile = if (fakeWasDetected) FakeProfile else DefaultProfile
}

object FakeProfile extends RequestProfile {
  override def useCacheCAN(body: Body): Boolean = false

  /**
   * Retry and slow-timeout rules are taken from DefaultProfile, so changes there apply to fakes
   * too.
   */
  override def allowRetryCAN(body: Body): Boolean = DefaultProfile.allowRetryCAN(body)

  override def expectedOneAnswerKLine(body: Body): Boolean = false

  override def useSlowTimeout(body: Body): Boolean = DefaultProfile.useSlowTimeout(body)
}

object DefaultProfile extends RequestProfile {
  /**
   * Only the listed modes are cached. Any other mode, including clearDTC, always sends the
   * request.
   */
  override def useCacheCAN(body: Body): Boolean = body.mode match {
    case Mode.testerPresent => true
    case Mode.readIdentifier => true
    case Mode.readDataByLocalIdentifier => true
    case Mode.readDataByCommonIdentifier => true
    case Mode.obdIIRequestCurrentData => true
    case Mode.obdIIRequestVehicleInformation => true
    case Mode.obdIIRequestMonitor => true
    case _ => false
  }

  /**
   * Modes not listed here, including clearDTC and obdIIResetDTC, are never retried after an error.
   */
  override def allowRetryCAN(body: Body): Boolean = body.mode match {
    case Mode.readDTC => true
    case Mode.readDTCInformation => true
    case Mode.readStatusDTC => true
    case Mode.testerPresent => true
    case Mode.obdIIRequestCurrentData => true
    case Mode.obdIIRequestDTC => true
    case Mode.obdIIRequestPendingDTC => true
    case Mode.obdIIRequestPermanentDTC => true
    case Mode.obdIIRequestVehicleInformation => true
    case Mode.obdIIRequestMonitor => true
    case Mode.readIdentifier => true
    case Mode.readDataByLocalIdentifier => true
    case Mode.readDataByCommonIdentifier => true
    case _ => false
  }

  // один ответ ожидается для всех запросов, кроме медленных
  override def expectedOneAnswerKLine(body: Body): Boolean = !useSlowTimeout(body)

  /**
   * This also makes expectedOneAnswerKLine false for these two modes.
   */
  override def useSlowTimeout(body: Body): Boolean = body.mode match {
    case Mode.clearDTC => true
    case Mode.obdIIResetDTC => true
    case _ => false
  }
}
