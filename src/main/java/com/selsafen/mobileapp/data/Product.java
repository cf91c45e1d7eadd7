/*
 * Menu product model that can be parcelled inside a Category and serialized with a cart.
 * writeToParcel and the private constructor handle the fields in the same order: id, name,
 * description, price and container charge, then the discount flag as a one-element boolean array,
 * then deliveryTime and sortOrder. Both must change together, while Java serialization uses its
 * default form of the fields.
 */
package com.selsafen.mobileapp.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A menu product. It travels inside a Category's parcel and is saved with the cart's CartItems.
 * Two products are equal when their ids are.
 */
public final class Product implements Parcelable, Serializable {

	private int id;
	private String name;
	private String description;
	/**
	 * Whole-number price; CartItem multiplies it by the quantity to get a line subtotal.
	 */
	private int price;
	private float containerCharge;
	private boolean discountApplicable;
	/**
	 * 1 marks a vegetarian product.
	 */
	private int deliveryTime;
	private int sortOrder;

	public Product() {
	}

	private Product(Parcel in) {
		id = in.readInt();
		name = in.readString();
		description = in.readString();
		price = in.readInt();
		containerCharge = in.readFloat();
		// Read as a one-element array to match writeBooleanArray in writeToParcel.
		discountApplicable = in.createBooleanArray()[0];
		deliveryTime = in.readInt();
		sortOrder = in.readInt();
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

	public final void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Boxed from the int field, so never null.
	 */
	public final Integer getPrice() {
		return price;
	}

	public final void setPrice(int price) {
		this.price = price;
	}

	public final float getContainerCharge() {
		return containerCharge;
	}

	public final void setContainerCharge(float containerCharge) {
		this.containerCharge = containerCharge;
	}

	public final boolean isDiscountApplicable() {
		return discountApplicable;
	}

	public final void setDiscountApplicable(boolean discountApplicable) {
		this.discountApplicable = discountApplicable;
	}

	public final Integer getDeliveryTime() {
		return deliveryTime;
	}

	public final void setDeliveryTime(int deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public final int getId() {
		return id;
	}

	@Override
	public boolean equals(Object other) {
		// Only the id counts, so a product from a fresh menu parse equals the one held in a saved
		// cart line.
		return other instanceof Product && ((Product) other).id == id;
	}

	@Override
	public int hashCode() {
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
		dest.writeString(description);
		dest.writeInt(price);
		dest.writeFloat(containerCharge);
		dest.writeBooleanArray(new boolean[] {discountApplicable});
		dest.writeInt(deliveryTime);
		dest.writeInt(sortOrder);
	}

	public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
		@Override
		public Product createFromParcel(Parcel in) {
			return new Product(in);
		}

		@Override
		public Product[] newArray(int size) {
			return new Product[size];
		}
	};
}
