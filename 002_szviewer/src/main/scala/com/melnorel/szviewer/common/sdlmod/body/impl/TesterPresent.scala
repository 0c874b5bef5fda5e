/*
 * A single shared EmptyBody instance, built with the mode Mode.testerPresent.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{EmptyBody, Mode}

case object TesterPresent       extends EmptyBody(Mode.testerPresent)
