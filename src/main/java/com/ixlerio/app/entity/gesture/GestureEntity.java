/*
 * Pairs a name with an Android Gesture and makes the pair Parcelable, writing and reading the name
 * first and then the gesture.
 */
package com.ixlerio.app.entity.gesture;

import android.gesture.Gesture;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class GestureEntity implements Parcelable {
	public final String nameIndex;
	public final Gesture gesture;

	public GestureEntity(String nameIndex, Gesture gesture) {
		this.nameIndex = nameIndex;
		this.gesture = gesture;
	}

	/**
	 * Reads in the same order that writeToParcel writes, string first and then gesture. Changing
	 * one order without the other would misread the parcel.
	 */
	public GestureEntity(Parcel in) {
		this.nameIndex = in.readString();
		// Gesture's class loader is passed so the parcel can rebuild the Gesture object.
		this.gesture = in.readParcelable(Gesture.class.getClassLoader());
	}

	public static final Creator<GestureEntity> CREATOR = new Creator() {
		@Override
		public GestureEntity createFromParcel(Parcel parcel) {
			return new GestureEntity(parcel);
		}

		@Override
		public GestureEntity[] newArray(int size) {
			return new GestureEntity[size];
		}
	};

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.nameIndex);
		parcel.writeParcelable(this.gesture, flags);
	}

	@Override
	@NonNull
	public String toString() {
		return "GestureEntity{" +
			               "nameIndex='" + nameIndex + '\'' +
			               ", gesture=" + gesture +
			               '}';
	}
}
