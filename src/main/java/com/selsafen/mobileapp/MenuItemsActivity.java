/*
 * Shows the products of the category passed in the launching intent, plus a sliding order drawer
 * that holds the cart. The cart itself lives in cartAdapter, which is seeded with the intent's
 * cart parameters. A single quantity dialog, answered through onClick, adds, updates or removes
 * the line for the product in the product field, depending on whether the drawer is open.
 * updateTotals redraws the charge and tax rows, and updateCartCount refreshes the handle badge.
 * The cart is written out with saveFullItems in onStop and in emptyCart, while checkout gates on
 * the minimum order and a stored login.
 */
package com.selsafen.mobileapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.adapter.CartAdapter;
import com.selsafen.mobileapp.adapter.ProductAdapter;
import com.selsafen.mobileapp.widget.NumberPicker;
import com.selsafen.mobileapp.data.CartParams;
import com.selsafen.mobileapp.data.Category;
import com.selsafen.mobileapp.data.Product;
import com.selsafen.mobileapp.data.UserPreferences;
import com.selsafen.mobileapp.net.ImageCallback;
import com.selsafen.mobileapp.net.ImageLoader;
import com.selsafen.mobileapp.net.ResultCallback;

public class MenuItemsActivity extends BaseActivity implements DialogInterface.OnClickListener,
        ResultCallback, ImageCallback {

    /**
     * Lists category.getProducts() in menuItemList and draws prices with rupeeTypeface.
     */
    ProductAdapter itemAdapter;
    ExpandableListView lineItemsList;
    /**
     * The quantity picker whose view is the body of addItemDialog; only its getQuantity() is read,
     * when Add is pressed.
     */
    NumberPicker dialogView;
    /**
     * Built once in onCreate and reused, with both buttons routed to onClick of this activity.
     */
    AlertDialog addItemDialog;
    CartAdapter cartAdapter;
    SlidingDrawer orderDrawer;
    /**
     * The product the dialog acts on; onClick dereferences it in both branches, so it must be set
     * before the dialog is answered.
     */
    Product product;
    /**
     * The application context, used for the UserPreferences lookup and the CheckoutActivity intent
     * in checkout.
     */
    Context context;
    private Typeface rupeeTypeface;
    private ListView menuItemList;
    private Category category;
    /**
     * Read from the "cart_params" extra and handed to cartAdapter; updateTotals also reads the
     * discount, tax and VAT percentages straight from this field.
     */
    private CartParams cartParams;
    private Button emptyCartButton;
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
    private FrameLayout orderNowHandle;
    private TextView cartItemsCount;
    private Button checkoutButton;
    /**
     * Delivers the category header image back through onImageLoaded.
     */
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is fixed, so the activity is not recreated by rotation while the dialog or
        // drawer is in use.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_menuitems_list);
        context = getApplicationContext();
        rupeeTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/rupee.ttf");
        imageLoader = new ImageLoader(context);
        Intent intent = this.getIntent();
        // The category extra must be present, because getImageUrl, getName, getId and getProducts
        // are all called on it without a null check.
        category = intent.getParcelableExtra("category");
        cartParams = intent.getParcelableExtra("cart_params");
        menuItemList = (ListView) findViewById(R.id.menuitem_listview);
        orderDrawer = (SlidingDrawer) findViewById(R.id.ordernow_slidingDrawer);
        lineItemsList = (ExpandableListView) findViewById(R.id.lineitems_listview);
        lineItemsList.setOnChildClickListener(new MenuItemChildClickListener(this));
        // An empty URL skips loading, and the category_header view keeps whatever the layout gives
        // it.
        if (!category.getImageUrl().equals("")) {
            imageLoader.loadImage(this, category.getImageUrl(), category.getId());
        }
        ((TextView) findViewById(R.id.category_name)).setText(category.getName());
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

        // These are the views whose text starts with a backtick in updateTotals, so they all get
        // rupeeTypeface.
        subtotalText.setTypeface(rupeeTypeface);
        ccValue.setTypeface(rupeeTypeface);
        discountValue.setTypeface(rupeeTypeface);
        scValue.setTypeface(rupeeTypeface);
        taxValue.setTypeface(rupeeTypeface);
        serviceTaxValue.setTypeface(rupeeTypeface);
        grandTotalValue.setTypeface(rupeeTypeface);

        emptyCartButton = (Button) findViewById(R.id.emptycart);
        emptyCartButton.setOnClickListener(new MenuItemsButtonListener(this));
        checkoutButton = (Button) findViewById(R.id.checkout);
        checkoutButton.setOnClickListener(new MenuItemsActionListener(this));

        // Passing this as the listener for both buttons makes onClick receive BUTTON_POSITIVE for
        // Add and BUTTON_NEGATIVE for Cancel.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Item");
        dialogView = new NumberPicker(this);
        builder.setView(dialogView.getView());
        builder.setPositiveButton("Add", this);
        builder.setNegativeButton("Cancel", this);
        addItemDialog = builder.create();

        orderDrawer.setOnDrawerOpenListener(new MenuItemsCartDrawerOpenListener(this));
        orderDrawer.setOnDrawerCloseListener(new MenuItemsCartDrawerCloseListener(this));

        itemAdapter = new ProductAdapter(this, category.getProducts());
        itemAdapter.setTypeface(this.rupeeTypeface);
        menuItemList.setAdapter(itemAdapter);

        cartAdapter = new CartAdapter(this);
        cartAdapter.setTypeface(rupeeTypeface);
        // The cart parameters are supplied before the adapter is attached to lineItemsList.
        cartAdapter.setCartParams(cartParams);
        lineItemsList.setAdapter(cartAdapter);

        menuItemList.setOnItemClickListener(new MenuItemClickListener(this));

        // Sets the badge from whatever cartAdapter holds at creation and plays the handle
        // animation once.
        updateCartCount();
    }

    /**
     * Called from {@link AlertDialog.OnClickListener} based on button click.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The drawer state picks the mode. With the drawer closed, Add appends the picked quantity
        // of product under this category's id. With it open, Add replaces the line's quantity and
        // Cancel removes the line, and totals are redrawn only in these open-drawer cases. Cancel
        // with the drawer closed only refreshes the count.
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
                // The adapter is notified after either Add branch, and then the badge is recounted
                // from the adapter.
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
        // A first back press closes an open drawer, and only a back press with the drawer closed
        // finishes the activity.
        if (orderDrawer.isOpened()) {
            orderDrawer.close();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK reply to request code 1 re-runs checkout; other codes and results are
        // ignored.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                checkout();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving the full cart on every stop keeps it on disk when the user leaves this screen.
        cartAdapter.saveFullItems();
    }

    @Override
    public final void onResult(Object result, int requestType) {

    }

    @Override
    public final void onImageLoaded(int categoryId, Drawable menuImg) {
        // The categoryId argument is ignored, and a null drawable leaves the header image
        // unchanged.
        ImageView imgView = (ImageView) findViewById(R.id.category_header);
        if (menuImg != null) imgView.setImageDrawable(menuImg);
    }

    /**
     * Has three outcomes. Below the minimum it shows a dialog with the minimum amount, tracked
     * with value 2. With an empty stored email it offers the checkout_options_array choices to
     * LoginChoiceListener. Otherwise it saves the cart to file and starts CheckoutActivity,
     * tracked with value 1.
     */
    final void checkout() {
        if (cartAdapter.isMinimumOrderMet()) {
            UserPreferences userPreferences = new UserPreferences(context);
            String loggedInUser = userPreferences.getEmail();
            if ("".equals(loggedInUser)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Choose");
                builder.setItems(R.array.checkout_options_array, new LoginChoiceListener(this));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                // The cart is written to file before the next activity is started.
                cartAdapter.saveToFile();
                Intent checkoutIntent = new Intent(context, CheckoutActivity.class);
                startActivity(checkoutIntent);
                trackEvent("ui_action", "button_press", "checkout_now", 1L);
            }
        } else {
            float minimumOrderAmount = cartAdapter.getCartParams().getMinimumOrder();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Minimum order amount is " + minimumOrderAmount)
                    .setNegativeButton(android.R.string.ok, new MenuItemsNoOpDialogListener(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            trackEvent("ui_action", "button_press", "checkout_now", 2L);
        }
    }

    /*
        Refreshes the totals shown in the order drawer.
    */
    final void updateTotals() {
        // Each amount is formatted to two decimals after a backtick, drawn with rupeeTypeface; for
        // example, 245.5 becomes "` 245.50". Optional rows are set to GONE rather than hidden so
        // that they take no space.
        subtotalText.setText("`" + String.format(" %.2f", cartAdapter.getSubtotal()));
        if (cartAdapter.getCartParams().isCouponApplied()) {
            discountContent.setVisibility(View.VISIBLE);
            // The label percentage comes from the cartParams field, while the visibility test and
            // the amount come from cartAdapter.
            discountLabel.setText("Discount @ " + cartParams.getDiscount() + "%");
            discountValue.setText("`" + String.format(" %.2f", cartAdapter.getSavings()));
        } else {
            discountContent.setVisibility(View.GONE);
        }
        // The container charge row follows a flag, whereas the service charge row below follows
        // whether its amount is above zero.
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

        // The cgst amount is shown in the row labelled Service Tax with cartParams.getTax(), and
        // sgst below in the VAT row with getVat(); a value of zero or less hides the row.
        float cgst = cartAdapter.getCgst();
        // Show Service Tax
        if (cgst > 0) {
            serviceTaxContent.setVisibility(View.VISIBLE);
            serviceTaxLabel.setText("Service Tax @ " + cartParams.getTax() + "%");
            serviceTaxValue.setText("`" + String.format(" %.2f", cgst));
        } else {
            serviceTaxContent.setVisibility(View.GONE);
        }

        float sgst = cartAdapter.getSgst();
        // Show VAT
        if (sgst > 0) {
            taxContent.setVisibility(View.VISIBLE);
            taxLabel.setText("VAT @ " + cartParams.getVat() + "%");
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
        // The badge counts the children of group 0 in cartAdapter. The slide-in animation replays
        // on every call, including after a Cancel that changed nothing.
        cartItemsCount.setText(String.valueOf(cartAdapter.getChildrenCount(0)));
        Animation slideInDown = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        orderNowHandle.startAnimation(slideInDown);
    }

    // Clears the cart and closes the order drawer.
    final void emptyCart() {
        // The order is to clear, persist the now-empty cart, then redraw totals and badge before
        // closing the drawer, so the drawer shows zeroed values as it closes.
        cartAdapter.clearCart();
        cartAdapter.saveFullItems();
        updateTotals();
        updateCartCount();
        this.showToast("Cart is empty");
        orderDrawer.close();
        trackEvent("ui_action", "button_press", "empty_cart", null);
    }
}
