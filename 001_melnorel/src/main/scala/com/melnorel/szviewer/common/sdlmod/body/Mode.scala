package com.melnorel.szviewer.common.sdlmod.body

/**
 * Byte codes for service requests and their answers.
 */
object Mode {
  /**
    * Transforms request mode to answer mode. Does not checks
    * this mode is request or not.
    *
    * @param mode to transform
    * @return transformed mode.
    */
  @inline
  def answer(mode:Byte):Byte = ((0xFF & mode) | 0x40).toByte

  /**
    * Reads two modes and checks is second mode answer for first,
    * and first mode is correct request
    *
    * @param requestMode modifier for request
    * @param answerMode modifier for answer
    * @return true - if this pair is valid request-answer pair
    */
  @inline
  def isAnswer(requestMode:Byte,answerMode:Byte):Boolean =
    (requestMode & 0x40) == 0 && (((0xFF & requestMode) | 0x40) == (0xFF & answerMode))

  /**
   * Each answer is its request with bit 0x40 set: 0x14 gives 0x54, and 0x3E gives 0x7E.
   */
  val clearDTC                      : Byte = 0x14
  val clearDTCAnswer                : Byte = answer(clearDTC)

  val readStatusDTC                 : Byte = 0x17
  val readStatusDTCAnswer           : Byte = answer(readStatusDTC)

  val readDTC                       : Byte = 0x18
  val readDTCAnswer                 : Byte = answer(readDTC)

  val readDTCInformation            : Byte = 0x19
  val readDTCInformationAnswer      : Byte = answer(readDTCInformation)

  val readIdentifier                : Byte = 0x1A
  val readIdentifierAnswer          : Byte = answer(readIdentifier)

  val readDataByLocalIdentifier     : Byte = 0x21
  val readDataByLocalIdentifierAnswer:Byte = answer(readDataByLocalIdentifier)

  val readDataByCommonIdentifier    : Byte = 0x22
  val readDataByCommonIdentifierAnswer:Byte= answer(readDataByCommonIdentifier)

  val testerPresent                 : Byte = 0x3E
  val testerPresentAnswer           : Byte = answer(testerPresent)

  /**
   * OBD-II (SAE J1979) services.
   */
  val obdIIRequestCurrentData               : Byte = 0x01
  val obdIIRequestCurrentDataAnswer         : Byte = answer(obdIIRequestCurrentData)

  val obdIIRequestDTC                       : Byte = 0x03
  val obdIIRequestDTCAnswer                 : Byte = answer(obdIIRequestDTC)

  val obdIIResetDTC                         : Byte = 0x04
  val obdIIResetDTCAnswer                   : Byte = answer(obdIIResetDTC)

  val obdIIRequestMonitor                   : Byte = 0x06
  val obdIIRequestMonitorAnswer             : Byte = answer(obdIIRequestMonitor)

  val obdIIRequestPendingDTC                : Byte = 0x07
  val obdIIRequestPendingDTCAnswer          : Byte = answer(obdIIRequestPendingDTC)

  val obdIIRequestVehicleInformation        : Byte = 0x09
  val obdIIRequestVehicleInformationAnswer  : Byte = answer(obdIIRequestVehicleInformation)

  val obdIIRequestPermanentDTC              : Byte = 0x0A
  val obdIIRequestPermanentDTCAnswer        : Byte = answer(obdIIRequestPermanentDTC)

  /**
   * This is not built by answer. It pairs with none of the requests above in isAnswer.
   */
  val errorAnswer                   : Byte = 0x7F
}
