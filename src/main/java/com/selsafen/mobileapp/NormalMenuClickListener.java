/*
 * Starts checkout in NormalMenuActivity when the attached view is clicked, handing control
 * straight to its checkout method.
 */
package com.selsafen.mobileapp;

import android.view.View;

final class NormalMenuClickListener implements View.OnClickListener {
	private NormalMenuActivity activity;
	
	NormalMenuClickListener(NormalMenuActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		activity.checkout();
	}
}
