package com.melnorel.szviewer.common.sdlmod

import com.melnorel.szviewer.common.sdlmod.body.Body

trait Request {
  /**
    * Make request, wait answer
    * @param body - body to request with
    * @return - answer body
    */
  def request(body: Body): Body

  def requestOpt(body: Body): Option[Body]

  /**
   * Variant returning a sequence of answer bodies, capped by the optional maxAnswers.
   */
  def requestSeq(body: Body, maxAnswers: Option[Int]): Seq[Body]
}
