/*
 * Covariant result marker, so outcomes typed ConnectResult[Nothing] fit any expected type.
 */
package com.melnorel.szviewer.common.elm327

trait ConnectResult[+A]
