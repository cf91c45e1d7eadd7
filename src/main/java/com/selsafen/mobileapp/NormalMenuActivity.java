/*
 * Shows the full menu fetched from the server as expandable categories, with the same cart drawer,
 * quantity dialog and totals logic as the single-category screen. Cart parameters and facilities
 * come from the MenuData reply in onResult rather than from the intent, so until that reply
 * arrives menuData is null and cartAdapter has no parameters. onClick adds, updates or removes the
 * cart line for the current product, depending on the drawer state. A back press with a non-empty
 * cart asks the user what to do, and checkout passes the menu's facilities to CheckoutActivity.
 */
package com.selsafen.mobileapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.adapter.CartAdapter;
import com.selsafen.mobileapp.adapter.CategoryExpandableAdapter;
import com.selsafen.mobileapp.widget.NumberPicker;
import com.selsafen.mobileapp.data.Category;
import com.selsafen.mobileapp.data.MenuData;
import com.selsafen.mobileapp.data.Product;
import com.selsafen.mobileapp.data.UserPreferences;
import com.selsafen.mobileapp.net.ResultCallback;
import com.selsafen.mobileapp.net.ServerTask;

public class NormalMenuActivity extends BaseActivity implements DialogInterface.OnClickListener,
        ResultCallback {

    /**
     * This adapter is created only in onResult, once the menu has arrived.
     */
    CategoryExpandableAdapter menuAdapter;
    ExpandableListView lineItemsList;
    NumberPicker dialogView;
    AlertDialog addItemDialog;
    CartAdapter cartAdapter;

    SlidingDrawer orderDrawer;
    /**
     * onClick reads this category's id when adding an item, so it must be set together with
     * product before Add is pressed.
     */
    Category category;
    Product product;
    Context context;
    private Typeface rupeeTypeface;
    ExpandableListView menuListView;

    // Order details
    private TextView subtotalText;
    private LinearLayout discountContent;
    private TextView discountValue;
    private TextView discountLabel;
    private LinearLayout ccContent;
    private TextView ccValue;
    private LinearLayout scContent;
    private TextView scValue;
    private TextView grandTotalValue;
    // Tax contents
    private LinearLayout serviceTaxContent;
    private TextView serviceTaxValue;
    private TextView serviceTaxLabel;
    private LinearLayout taxContent;
    private TextView taxValue;
    private TextView taxLabel;

    private Button emptyCartButton;
    private FrameLayout orderNowHandle;
    private TextView cartItemsCount;

    private Button checkoutButton;
    /**
     * This is null until onResult runs, and both updateTotals and checkout dereference it.
     */
    private MenuData menuData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_menu);
        rupeeTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/rupee.ttf");
        context = getApplicationContext();
        // The cart adapter exists before the menu is fetched, and its cart parameters are supplied
        // later in onResult.
        cartAdapter = new CartAdapter(this);
        cartAdapter.setTypeface(rupeeTypeface);


        menuListView = (ExpandableListView) findViewById(R.id.menuitem_listview);
        orderDrawer = (SlidingDrawer) findViewById(R.id.ordernow_slidingDrawer);
        lineItemsList = (ExpandableListView) findViewById(R.id.lineitems_listview);
        lineItemsList.setOnChildClickListener(new NormalMenuLineItemClickListener(this));

        lineItemsList.setAdapter(cartAdapter);
        // Order details initialization
        subtotalText = (TextView) findViewById(R.id.subtotal_value);
        discountContent = (LinearLayout) findViewById(R.id.discount_content);
        discountValue = (TextView) findViewById(R.id.discount_value);
        discountLabel = (TextView) findViewById(R.id.discount_label);
        ccContent = (LinearLayout) findViewById(R.id.cc_content);
        ccValue = (TextView) findViewById(R.id.cc_value);
        scContent = (LinearLayout) findViewById(R.id.sc_content);
        scValue = (TextView) findViewById(R.id.sc_value);
        serviceTaxContent = (LinearLayout) findViewById(R.id.servicetax_content);
        serviceTaxValue = (TextView) findViewById(R.id.servicetax_value);
        serviceTaxLabel = (TextView) findViewById(R.id.servicetax_label);
        taxContent = (LinearLayout) findViewById(R.id.tax_content);
        taxValue = (TextView) findViewById(R.id.tax_value);
        taxLabel = (TextView) findViewById(R.id.tax_label);

        grandTotalValue = (TextView) findViewById(R.id.grandtotal_value);
        cartItemsCount = (TextView) findViewById(R.id.cart_items_count);
        orderNowHandle = (FrameLayout) findViewById(R.id.ordernow_handle);

        subtotalText.setTypeface(rupeeTypeface);
        ccValue.setTypeface(rupeeTypeface);
        discountValue.setTypeface(rupeeTypeface);
        scValue.setTypeface(rupeeTypeface);
        taxValue.setTypeface(rupeeTypeface);
        serviceTaxValue.setTypeface(rupeeTypeface);
        grandTotalValue.setTypeface(rupeeTypeface);

        emptyCartButton = (Button) findViewById(R.id.emptycart);
        emptyCartButton.setOnClickListener(new NormalMenuEmptyCartListener(this));
        checkoutButton = (Button) findViewById(R.id.checkout);
        checkoutButton.setOnClickListener(new NormalMenuClickListener(this));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Item");
        dialogView = new NumberPicker(this);
        builder.setView(dialogView.getView());
        // Both buttons route to onClick, which tells them apart by BUTTON_POSITIVE and
        // BUTTON_NEGATIVE.
        builder.setPositiveButton("Add", this);
        builder.setNegativeButton("Cancel", this);
        addItemDialog = builder.create();

        orderDrawer.setOnDrawerOpenListener(new CartDrawerOpenListener(this));
        orderDrawer.setOnDrawerCloseListener(new CartDrawerCloseListener(this));

        menuListView.setOnGroupExpandListener(new NormalGroupExpandListener(this));
        menuListView.setOnChildClickListener(new NormalMenuChildClickListener(this));

        // The fetched menu is delivered to onResult, which builds the category list.
        ServerTask task = new ServerTask(this, this);
        task.fetchMenu();


        // Sets the initial badge from whatever cartAdapter loaded when it was created.
        updateCartCount();
    }

    /**
     * Called from {@link AlertDialog.OnClickListener} based on button click.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With the drawer closed, Add appends the quantity under category's id. With it open, Add
        // replaces the quantity and Cancel removes the line, and totals are redrawn only in those
        // open-drawer branches.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Integer quantity = dialogView.getQuantity();
                if (orderDrawer.isOpened()) {
                    cartAdapter.updateQuantity(product, quantity);
                    updateTotals();
                    this.showToast("Updated Item : " + product.getName());
                    trackEvent("ui_action", "button_press", "update_item", null);
                } else {
                    cartAdapter.addItem(product, quantity, category.getId());
                    this.showToast("Added " + quantity + " " + product.getName());
                    trackEvent("ui_action", "button_press", "add_item", null);
                }
                cartAdapter.notifyDataSetChanged();
                updateCartCount();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (orderDrawer.isOpened()) {
                    cartAdapter.removeItem(product);
                    cartAdapter.notifyDataSetChanged();
                    updateTotals();
                    this.showToast("Removed " + product.getName());
                    trackEvent("ui_action", "button_press", "remove_item", null);
                }
                updateCartCount();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (orderDrawer.isOpened()) {
            orderDrawer.close();
        } else if (cartAdapter.getChildrenCount(0) == 0) {
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.cart_warning);
            builder.setItems(R.array.cart_action_types, new CartDialogListener(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK reply to request code 1 re-runs checkout.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                checkout();
            }
        }
    }


    /**
     * Below the minimum order it shows the amount, tracked with value 2. With an empty stored
     * email it shows the checkout_options_array choices. Otherwise it saves the cart, then opens
     * CheckoutActivity with the menu's facilities, tracked with value 1.
     */
    final void checkout() {
        if (cartAdapter.isMinimumOrderMet()) {
            UserPreferences userPreferences = new UserPreferences(context);
            String loggedInUser = userPreferences.getEmail();
            if ("".equals(loggedInUser)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Choose");
                builder.setItems(R.array.checkout_options_array, new NormalMenuDialogListener(this));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                cartAdapter.saveToFile();
                Intent checkoutIntent = new Intent(context, CheckoutActivity.class);
                // Facilities come from the fetched menu, so this branch relies on onResult having
                // already set menuData.
                checkoutIntent.putExtra("facilities", menuData.getFacilities());
                startActivity(checkoutIntent);
                trackEvent("ui_action", "button_press", "checkout_now", 1L);
            }
        } else {
            float minimumOrderAmount = cartAdapter.getCartParams().getMinimumOrder();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Minimum order amount is " + minimumOrderAmount)
                    .setNegativeButton(android.R.string.ok, new NormalNoOpDialogListener(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            trackEvent("ui_action", "button_press", "checkout_now", 2L);
        }
    }

    /*
        Refreshes the totals shown in the order drawer.
    */
    final void updateTotals() {
        // Amounts are formatted to two decimals after a backtick drawn with rupeeTypeface, so 80
        // becomes "` 80.00". Rows whose condition fails are set to GONE.
        subtotalText.setText("`" + String.format(" %.2f", cartAdapter.getSubtotal()));
        if (cartAdapter.getCartParams().isCouponApplied()) {
            discountContent.setVisibility(View.VISIBLE);
            // Row visibility uses cartAdapter.getCartParams(), while the percentage labels read
            // menuData.getCartParams(); onResult fills both from the same MenuData.
            discountLabel.setText("Discount @ " + menuData.getCartParams().getDiscount() + "%");
            discountValue.setText("`" + String.format(" %.2f", cartAdapter.getSavings()));
        } else {
            discountContent.setVisibility(View.GONE);
        }
        if (cartAdapter.getCartParams().hasContainerCharge()) {
            ccContent.setVisibility(View.VISIBLE);
            ccValue.setText("`" + String.format(" %.2f", cartAdapter.getExtraCharge()));
        } else {
            ccContent.setVisibility(View.GONE);
        }
        if (cartAdapter.getServiceCharge() > 0) {
            scContent.setVisibility(View.VISIBLE);
            scValue.setText("`" + String.format(" %.2f", cartAdapter.getServiceCharge()));
        } else {
            scContent.setVisibility(View.GONE);
        }

        // The cgst amount fills the Service Tax row and sgst fills the VAT row, each shown only
        // when above zero.
        float cgst = cartAdapter.getCgst();
        // Show Service Tax
        if (cgst > 0) {
            serviceTaxContent.setVisibility(View.VISIBLE);
            serviceTaxLabel.setText("Service Tax @ " + menuData.getCartParams().getTax() + "%");
            serviceTaxValue.setText("`" + String.format(" %.2f", cgst));
        } else {
            serviceTaxContent.setVisibility(View.GONE);
        }

        float sgst = cartAdapter.getSgst();
        // Show VAT
        if (sgst > 0) {
            taxContent.setVisibility(View.VISIBLE);
            taxLabel.setText("VAT @ " + menuData.getCartParams().getVat() + "%");
            taxValue.setText("`" + String.format(" %.2f", sgst));
        } else {
            taxContent.setVisibility(View.GONE);
        }

        grandTotalValue.setText("`" + String.format(" %.2f", cartAdapter.getGrandTotal()));
    }

    /*
        Method to update cart items count and animate the drawer handle.
    */
    final void updateCartCount() {
        // Counts the children of cart group 0 and replays the slide-in animation on every call.
        cartItemsCount.setText(String.valueOf(cartAdapter.getChildrenCount(0)));
        Animation slideInDown = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        orderNowHandle.startAnimation(slideInDown);
    }

    // Clears the cart and closes the order drawer.
    final void emptyCart() {
        // Clears, persists the empty cart, redraws totals and badge, then closes the drawer.
        cartAdapter.clearCart();
        cartAdapter.saveFullItems();
        updateTotals();
        updateCartCount();
        this.showToast("Cart is empty");
        orderDrawer.close();
        trackEvent("ui_action", "button_press", "empty_cart", null);
    }

    @Override
    public final void onResult(Object result, int requestType) {
        // requestType is ignored, and every result is cast to MenuData. The category adapter is
        // attached first, and then the cart receives the menu's cart parameters.
        this.menuData = (MenuData) result;
        menuAdapter = new CategoryExpandableAdapter(this, menuData.getCategories());
        menuAdapter.setTypeface(this.rupeeTypeface);
        this.menuListView.setAdapter(menuAdapter);
        cartAdapter.setCartParams(menuData.getCartParams());
    }
}
