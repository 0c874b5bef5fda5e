/*
 * Base of the ELM327 outcome types; covariance lets Nothing-typed outcomes fit any A.
 */
package com.melnorel.szviewer.common.elm327

trait ConnectELM327Result[+A]
