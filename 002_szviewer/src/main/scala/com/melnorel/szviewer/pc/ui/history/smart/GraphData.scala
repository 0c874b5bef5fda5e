package com.melnorel.szviewer.pc.ui.history.smart

/**
 * Point i is (xPoints(i), yPoints(i)); the scalers give the view that fits all points.
 */
final case class GraphData(
  xPoints: IndexedSeq[Double],
  yPoints: IndexedSeq[Double],
  xScaler: Scaler,
  yScaler: Scaler,
  xTitle: String,
  yTitle: String,
  xSuffixUnit: String,
  ySuffixUnit: String
)
