// Stand-in for the analytics library's list of recorded library calls (see GAUsage).
package com.google.analytics.tracking.android;

enum UsageField {
  /**
   * The library's list is far longer; only these four calls are recorded here.
   */
  SET_DRY_RUN, GET_DRY_RUN, GET_APP_OPT_OUT, SET_CAMPAIGN_PARAMS
}
