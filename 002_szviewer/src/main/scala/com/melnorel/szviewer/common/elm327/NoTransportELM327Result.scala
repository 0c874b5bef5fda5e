package com.melnorel.szviewer.common.elm327

/**
 * CAN bus: no transport. The Nothing type parameter means no value of the result type can
 * accompany this outcome.
 */
case object NoTransportELM327Result extends ConnectELM327Result[Nothing]
