package com.melnorel.szviewer.pc.comm.worker

/** Result of one worker action */
sealed trait WorkerResult {

  /** Connection string of connection */
  def connectionInfo:String
}

/** Connection was OK. */
final case class ConnectedResult(connectionInfo: String, workerConnect: WorkerConnect) extends WorkerResult

/** Connection not established */
final case class NoAnswerResult(
                                 connectionInfo: String,
                                 connectStability: ConnectStability,
                                 errorInfo:Option[String],
                                 noAnswerReason: Option[NoAnswerReason]
                               ) extends WorkerResult

/** Not SZ connection */
final case class NotSupportedResult(connectionInfo: String) extends WorkerResult

/** Error (connected, but impossible to communicate) */
final case class ErrorResult(connectionInfo: String) extends WorkerResult
