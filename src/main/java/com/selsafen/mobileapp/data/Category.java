/*
 * Menu category model that can be sent between components as a Parcel, products included.
 * writeToParcel puts the id, name, both picture addresses and the product list in that order, and
 * the private constructor reads them back the same way. Since only the id decides equality and
 * hash, a re-parsed copy matches the old one in lists and sets even if its contents changed.
 */
package com.selsafen.mobileapp.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A menu category with its products. Two categories are equal when their ids are.
 */
public final class Category implements Parcelable {

	private int id;
	private String name;
	/**
	 * The address of the category's picture on the picture menu.
	 */
	private String pictureUrl;
	/**
	 * The address of the large picture atop the category's items screen.
	 */
	private String imageUrl;
	private ArrayList<Product> products;

	public Category() {
	}

	private Category(Parcel in) {
		id = in.readInt();
		name = in.readString();
		pictureUrl = in.readString();
		imageUrl = in.readString();
		// Each product is rebuilt with Product.CREATOR; a null list written by writeTypedList
		// comes back as null.
		products = in.createTypedArrayList(Product.CREATOR);
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getPictureUrl() {
		return pictureUrl;
	}

	public final void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final ArrayList<Product> getProducts() {
		// Returns the list itself, so changes through it alter this category.
		return products;
	}

	public final void setProducts(ArrayList<Product> products) {
		this.products = products;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Category && ((Category) other).id == id;
	}

	@Override
	public int hashCode() {
		// Hash is the id, matching equals.
		return id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(pictureUrl);
		dest.writeString(imageUrl);
		dest.writeTypedList(products);
	}

	public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
		@Override
		public Category createFromParcel(Parcel in) {
			return new Category(in);
		}

		@Override
		public Category[] newArray(int size) {
			return new Category[size];
		}
	};
}
