package com.selsafen.mobileapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ListView;

import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.adapter.CategoryAdapter;
import com.selsafen.mobileapp.data.MenuData;
import com.selsafen.mobileapp.net.ImageCallback;
import com.selsafen.mobileapp.net.ResultCallback;
import com.selsafen.mobileapp.net.ServerTask;

import java.io.File;

/**
 * Lists menu categories fetched from the server. Images arrive separately through onImageLoaded.
 */
public class CategoriesMenuActivity extends BaseActivity implements ResultCallback, ImageCallback {
	
	Context context;
	MenuData categoryData;
	private ListView categoriesListView;
	CategoryAdapter categoriesAdapter;
	
	@Override
	public final void onImageLoaded(int drawableId, Drawable image) {
		// On a failed load the view keeps its current drawable. drawableId is looked up as a view
		// id in this layout.
		if(image != null){
			ImageView imageView = (ImageView) findViewById(drawableId);
			imageView.setImageDrawable(image);
		}
		
	}
	
	@Override
	public final void onResult(Object result, int taskId) {
		// The result is cast without a check, so any other type throws ClassCastException.
		categoryData = (MenuData) result;
		
		categoriesAdapter = new CategoryAdapter(this, categoryData.getCategories(), this);
		categoriesListView.setAdapter(categoriesAdapter);
		categoriesAdapter.setCartParams(categoryData.getCartParams());
	}
	
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    setContentView(R.layout.activity_categories_list);
	    context = getApplicationContext();
	    LayoutInflater.from(this);
	    categoriesListView = (ListView) findViewById(R.id.categories_list_view);
	    // The list view is found before the fetch because onResult sets its adapter.
	    new ServerTask(this, this).fetchMenu();
	    
	    categoriesListView.setOnItemClickListener(new CategoriesItemClickListener(this));
	}
	
	public void onBackPressed() {
		// If full_lineitems.json exists, the user chooses a cart action before leaving.
		// CheckoutActivity deletes this file after a successful order.
		File cartFile = new File(getFilesDir(), "full_lineitems.json");
		if(cartFile.exists()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.cart_warning);
			builder.setItems(R.array.cart_action_types, new CartWarningDialogListener(this, cartFile));
			builder.create().show();
		} else {
			finish();
		}
	}
}
