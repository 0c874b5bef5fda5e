/*
 * A module category name, returned by info or resolved from part prefixes.
 */
package com.melnorel.szviewer.common.id.suzuki

case class ModuleType(name:String)
