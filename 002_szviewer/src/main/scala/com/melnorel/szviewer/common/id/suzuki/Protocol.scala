/*
 * Empty trait that declares no members of its own.
 */
package com.melnorel.szviewer.common.id.suzuki

trait Protocol
