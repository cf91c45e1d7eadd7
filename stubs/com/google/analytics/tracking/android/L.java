// Stand-in for the analytics library's list of recorded library calls (see K).
package com.google.analytics.tracking.android;

enum L {
  SET_DRY_RUN, GET_DRY_RUN, GET_APP_OPT_OUT, SET_CAMPAIGN_PARAMS
}
