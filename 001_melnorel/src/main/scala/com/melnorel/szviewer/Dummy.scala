/*
 * Declares an empty final class that has no members or behavior.
 */
package com.melnorel.szviewer

final class Dummy
