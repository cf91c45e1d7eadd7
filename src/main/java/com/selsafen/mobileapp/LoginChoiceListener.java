package com.selsafen.mobileapp;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Called when the user clicks an option from the login choice menu.
 */
final class LoginChoiceListener implements DialogInterface.OnClickListener {

    /**
     * The parent activity.
     */
    private MenuItemsActivity activity;

    /**
     * @param menuItemsActivity The parent activity.
     */
    LoginChoiceListener(final MenuItemsActivity menuItemsActivity) {
        this.activity = menuItemsActivity;
    }

    /**
     * Action is taken corresponding to the menu item user has clicked (Login,
     * Register or Continue as Guest).
     */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
        Intent intent;
        switch (which) {
        // Indexes follow the dialog's item order: login, register, guest.
        case 0:
            intent = new Intent(this.activity.context, LoginRegisterActivity.class);
            // form_type picks which form opens. Both choices use request code 1, so the result
            // comes back to this activity.
            intent.putExtra("form_type", 1);
            this.activity.startActivityForResult(intent, 1);
            break;
        case 1:
            intent = new Intent(this.activity.context, LoginRegisterActivity.class);
            intent.putExtra("form_type", 2);
            this.activity.startActivityForResult(intent, 1);
            break;
        case 2:
            intent = new Intent(this.activity.context, NewAddressActivity.class);
            intent.putExtra("guest", true);
            // Guests go straight to address entry and no result is expected.
            this.activity.startActivity(intent);
            break;
        default:
            break;
        }		
	}
}
