/*
 * Stateless singleton Protocol value, compared by identity in pattern matches.
 */
package com.melnorel.szviewer.common.id.suzuki

case object CAN extends Protocol
