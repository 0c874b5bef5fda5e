/*
 * A single shared EmptyBody instance, built with the mode Mode.obdIIResetDTCAnswer.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{EmptyBody, Mode}

case object OBDIIResetDTCAnswer extends EmptyBody(Mode.obdIIResetDTCAnswer)
