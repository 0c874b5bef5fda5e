/*
 * A single shared EmptyBody instance, built with the mode Mode.clearDTCAnswer.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{EmptyBody, Mode}

case object ClearDTCUDSAnswer extends EmptyBody(Mode.clearDTCAnswer)
