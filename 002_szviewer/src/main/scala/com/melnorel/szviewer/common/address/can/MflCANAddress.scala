package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.BodyGroup

/**
  * @see [[DcbsCANAddress]]
  */
object MflCANAddress
  extends SuzukiCANAddress(
    0x778, "DSBS/MFL",
    BodyGroup,
    "Dual sensor brake support/Monocular camera and laser radar",
    "Систама автоматического торможения (DSBS) с камерой и лидаром (MFL)"
  )
