/*
 * Two single EmptyBody instances, each taking its mode from its matching Gen object.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.EmptyBody

case object Stop extends EmptyBody(StopGen.mode)
/**
 * Stop and StopAnswer keep separate modes, so each can be told apart.
 */
case object StopAnswer extends EmptyBody(StopAnswerGen.mode)
