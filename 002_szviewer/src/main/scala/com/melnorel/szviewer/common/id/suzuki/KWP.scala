/*
 * Stateless singleton Protocol value, the counterpart to the CAN case object.
 */
package com.melnorel.szviewer.common.id.suzuki

case object KWP extends Protocol
