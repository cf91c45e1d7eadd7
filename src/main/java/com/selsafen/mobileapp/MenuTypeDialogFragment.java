package com.selsafen.mobileapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.selsafen.biriyanihouse.R;

/**
 * Dialog for picking a menu type. The hosting activity must implement MenuTypeListener.
 */
public final class MenuTypeDialogFragment extends android.support.v4.app.DialogFragment {

	MenuTypeListener listener;

	/**
	 * Called when the fragment is attached to an activity; the activity is
	 * stored so that it can be used to return the result of the dialog.
	 */
	@Override
	public final void onAttach(final Activity activity) {
		super.onAttach(activity);
		try {
			this.listener = (MenuTypeListener) activity;
		} catch (ClassCastException e) {
			// Fails at attach time rather than at the first click.
			throw new ClassCastException(activity.toString()
					+ " must implement MenuTypeListener");
		}
	}

	/**
	 * Creates the dialog using the builder.
	 */
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The item order in menu_types must match the indexes MenuTypeClickListener maps.
		builder.setTitle(R.string.pick_menu_type).setItems(
				R.array.menu_types,
				new MenuTypeClickListener(this));
		// Create the AlertDialog object and return it
		return builder.create();
	}
}
