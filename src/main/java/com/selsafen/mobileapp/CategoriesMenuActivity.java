/*
 * Fetches the menu from the server when created and fills the category list once the MenuData
 * result arrives in onResult, also passing the cart parameters to the adapter. Category images
 * arrive separately through onImageLoaded, which finds each image view by the category's id.
 * Pressing back asks what to do with the saved cart when full_lineitems.json exists, and otherwise
 * closes the screen.
 */
package com.selsafen.mobileapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.adapter.CategoryAdapter;
import com.selsafen.mobileapp.data.MenuData;
import com.selsafen.mobileapp.net.ImageCallback;
import com.selsafen.mobileapp.net.ResultCallback;
import com.selsafen.mobileapp.net.ServerTask;

import java.io.File;

public class CategoriesMenuActivity extends BaseActivity implements ResultCallback, ImageCallback {
	
	Context context;
	MenuData menuData;
	private ListView categoriesListView;
	CategoryAdapter categoriesAdapter;
	
	@Override
	public final void onImageLoaded(int categoryId, Drawable image) {
		// On a failed load the view keeps its current drawable. Each category's image view has the
		// category's id.
		if(image != null){
			ImageView imageView = (ImageView) findViewById(categoryId);
			imageView.setImageDrawable(image);
		}
		
	}
	
	@Override
	public final void onResult(Object result, int requestType) {
		// Only one request is started here, so requestType is not inspected and the result is cast
		// straight to MenuData.
		menuData = (MenuData) result;
		
		categoriesAdapter = new CategoryAdapter(this, menuData.getCategories(), this);
		categoriesListView.setAdapter(categoriesAdapter);
		categoriesAdapter.setCartParams(menuData.getCartParams());
	}
	
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    setContentView(R.layout.activity_categories_list);
	    context = getApplicationContext();
	    categoriesListView = (ListView) findViewById(R.id.categories_list_view);
	    new ServerTask(this, this).fetchMenu();
	    
	    categoriesListView.setOnItemClickListener(new CategoriesItemClickListener(this));
	}
	
	public void onBackPressed() {
		// CheckoutActivity deletes this file after a successful order, so while it exists the cart
		// is unfinished.
		File cartFile = new File(getFilesDir(), "full_lineitems.json");
		if(cartFile.exists()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.cart_warning);
			// Each choice from cart_action_types goes to CartWarningDialogListener, which is given
			// the cart file.
			builder.setItems(R.array.cart_action_types, new CartWarningDialogListener(this, cartFile));
			builder.create().show();
		} else {
			finish();
		}
	}
}
