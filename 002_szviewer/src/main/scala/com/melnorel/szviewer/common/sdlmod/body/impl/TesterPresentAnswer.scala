/*
 * A single shared EmptyBody instance, built with the mode Mode.testerPresentAnswer.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{EmptyBody, Mode}
case object TesterPresentAnswer extends EmptyBody(Mode.testerPresentAnswer)
