/*
 * A single EmptyBody instance whose mode comes from StartGen rather than from Mode.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.EmptyBody

case object Start extends EmptyBody(StartGen.mode)
