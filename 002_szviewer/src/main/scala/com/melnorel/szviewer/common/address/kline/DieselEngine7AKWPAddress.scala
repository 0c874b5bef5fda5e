/*
 * Declares the engine-group K-Line address 0x7a, titled "Diesel-R Engine", and also mixes in the
 * RenaultAddress trait.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.{EngineGroup, RenaultAddress}

object DieselEngine7AKWPAddress extends SuzukiFastInitKWPAddress(
  0x7a,
  "Diesel-R Engine",
  EngineGroup,
  "Diesel Renault engine",
  "Дизельный двигатель Renault"
) with RenaultAddress
