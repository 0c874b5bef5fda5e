/*
 * A single shared EmptyBody instance, built with the mode Mode.obdIIResetDTC.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{EmptyBody, Mode}

case object OBDIIResetDTC extends EmptyBody(Mode.obdIIResetDTC)
