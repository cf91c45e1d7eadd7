/*
 * Lists the addresses stored in the local AddressDao database and lets the user add, edit, delete
 * or sync them. loadAddresses rebuilds the adapter from the database in onCreate, on every resume,
 * and after a sync that onResult reports as successful. A long press opens a context menu that
 * hands the pressed row's position to the adapter, which carries out the edit or the delete
 * confirmation.
 */
package com.selsafen.mobileapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.adapter.AddressAdapter;
import com.selsafen.mobileapp.data.AddressDao;
import com.selsafen.mobileapp.net.ResultCallback;
import com.selsafen.mobileapp.net.ServerTask;

public class AddressBookActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ResultCallback{
	private ListView addressList;
	private AddressAdapter adapter;
	private Button addButton;
	private Button syncButton;
	
	/**
	 * Opens the database, builds a fresh adapter from every stored address, then closes the
	 * database; addressList must already be bound, so onCreate calls this only after findViewById.
	 */
	private void loadAddresses(){
		AddressDao db = new AddressDao(this);
		db.open();
		adapter = new AddressAdapter(this, db.findAll());
		addressList.setAdapter(adapter);
		registerForContextMenu(addressList);
		db.close();
	}
	
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_addressbook);
		addressList = (ListView) findViewById(R.id.address_listview);
		// Shows the empty_address view in place of the list whenever the adapter holds no rows.
		addressList.setEmptyView(findViewById(R.id.empty_address));
		loadAddresses();
		
		addButton = (Button) findViewById(R.id.add_address_btn);
		addButton.setOnClickListener(this);
		
		syncButton = (Button) findViewById(R.id.sync_address_btn);
		syncButton.setOnClickListener(this);
	}
	
	
	
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	  super.onCreateContextMenu(menu, v, menuInfo);
	  MenuInflater inflater = getMenuInflater();
	  inflater.inflate(R.menu.address_context_menu, menu);
	}
	
	public boolean onContextItemSelected(MenuItem item) {
		// The list was registered for context menus, so the menu info carries the long-pressed
		// row's position.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

	    switch (item.getItemId()) {
	        case R.id.editAddress:
	            adapter.editAddress(info.position);
	            trackEvent("ui_action", "context_menu", "edit_address", null);
	            return true;
	        case R.id.deleteAddress:
	            adapter.confirmDelete(info.position);
	            trackEvent("ui_action", "context_menu", "delete_address", null);
	            return true;
	        default:
	            return super.onContextItemSelected(item);
	    }
	}

	/**
	 * Reloading here lets addresses saved in another activity appear when the user comes back.
	 */
	public void onResume(){
		super.onResume();
		loadAddresses();
	}
	
	/**
	 * The result is cast to Boolean; false leaves the list unchanged and shows no message.
	 */
	public final void onResult(Object result, int requestType) {
		if((Boolean) result) {
			loadAddresses();
			showToast("Addresses are synced successfully");
		}
	}
	
	public void onClick(View v){
		switch(v.getId()) {
		case R.id.add_address_btn:
			startActivity(new Intent(this, NewAddressActivity.class));
			trackEvent("ui_action", "button_press", "add_address", null);
			break;
		case R.id.sync_address_btn:
			new ServerTask(this, this).fetchAddresses();
			trackEvent("ui_action", "button_press", "sync_address", null);
			break;
		}
		
	}

	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		
	}
}
