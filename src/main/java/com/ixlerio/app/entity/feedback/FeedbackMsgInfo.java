/*
 * Models a paged list of feedback messages: a response code, total and page counts, and a list of
 * ListBean items. Each ListBean holds one message's id, sender and receiver ids, device id, text,
 * timestamp, type, status and device details, and implements Parcelable so it can be passed
 * between Android components. Its writeToParcel and Parcel constructor must keep the same field
 * order, as a Parcel stores values without names.
 */
package com.ixlerio.app.entity.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

/**
 *  <br>Package: com.ixlerio.app.entity.feedback
 */

public class FeedbackMsgInfo {
	public static class ListBean implements Parcelable {
		@NonNull
		@Override
		public String toString() {
			// Builds the text piece by piece; string fields sit in single quotes and print as
			// 'null' when unset.
			StringBuilder sb = new StringBuilder();
			sb.append("ListBean{");
			sb.append("id=");
			sb.append(id);
			sb.append(", fromUid=");
			sb.append(fromUid);
			sb.append(", toUid=");
			sb.append(toUid);
			sb.append(", deviceUUID='");
			sb.append(deviceUUID);
			sb.append('\'');
			sb.append(", msg='");
			sb.append(msg);
			sb.append('\'');
			sb.append(", timestamp=");
			sb.append(timestamp);
			sb.append(", msgtype=");
			sb.append(msgtype);
			sb.append(", status=");
			sb.append(status);
			sb.append(", brand='");
			sb.append(brand);
			sb.append('\'');
			sb.append(", model='");
			sb.append(model);
			sb.append('\'');
			sb.append(", osVersion='");
			sb.append(osVersion);
			sb.append('\'');
			sb.append(", appVersion='");
			sb.append(appVersion);
			sb.append('\'');
			sb.append('}');
			return sb.toString();
		}

		@Override
		public void writeToParcel(final Parcel dest, final int flags) {
			// This order is the Parcel layout: three ints, two strings, three ints, four strings;
			// the reading constructor must match it exactly or values shift into other fields.
			dest.writeInt(id);
			dest.writeInt(fromUid);
			dest.writeInt(toUid);
			dest.writeString(deviceUUID);
			dest.writeString(msg);
			dest.writeInt(timestamp);
			dest.writeInt(msgtype);
			dest.writeInt(status);
			dest.writeString(brand);
			dest.writeString(model);
			dest.writeString(osVersion);
			dest.writeString(appVersion);
		}

		/**
		 * The static CREATOR Parcelable needs; createFromParcel calls the Parcel constructor and
		 * newArray gives a null-filled array of the asked length.
		 */
		public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
			@Override
			public ListBean createFromParcel(final Parcel source) {
				return new ListBean(source);
			}

			@Override
			public ListBean[] newArray(final int size) {
				return new ListBean[size];
			}
		};

		/**
		 * Reads in the same three-two-three-four order of ints and strings that writeToParcel
		 * uses.
		 */
		public ListBean(final Parcel in) {
			id = in.readInt();
			fromUid = in.readInt();
			toUid = in.readInt();
			deviceUUID = in.readString();
			msg = in.readString();
			timestamp = in.readInt();
			msgtype = in.readInt();
			status = in.readInt();
			brand = in.readString();
			model = in.readString();
			osVersion = in.readString();
			appVersion = in.readString();
		}


		@Override
		public int describeContents() {
			// Zero, as the bean carries no file descriptors.
			return 0;
		}

		private int id;
		private int fromUid;
		private int toUid;
		private String deviceUUID;
		private String msg;
		/**
		 * Kept as an int, so values above 2147483647 cannot be stored.
		 */
		private int timestamp;
		private int msgtype;
		private int status;
		private String brand;
		private String model;
		private String osVersion;
		private String appVersion;

		/**
		 * Stores every argument unchanged; no field is checked for null or range.
		 */
		public ListBean(
			final int id,
			final int fromUid,
			final int toUid,
			final String deviceUUID,
			final String msg,
			final int timestamp,
			final int msgtype,
			final int status,
			final String brand,
			final String model,
			final String osVersion,
			final String appVersion) {
			this.id = id;
			this.fromUid = fromUid;
			this.toUid = toUid;
			this.deviceUUID = deviceUUID;
			this.msg = msg;
			this.timestamp = timestamp;
			this.msgtype = msgtype;
			this.status = status;
			this.brand = brand;
			this.model = model;
			this.osVersion = osVersion;
			this.appVersion = appVersion;
		}

		/**
		 * Getters expose camel-case names such as getMsgType for the field msgtype.
		 */
		public String getAppVersion() {
			return appVersion;
		}

		public String getBrand() {
			return brand;
		}

		public String getDeviceUUID() {
			return deviceUUID;
		}

		public int getFromUid() {
			return fromUid;
		}

		public int getId() {
			return id;
		}

		public String getModel() {
			return model;
		}

		public String getMsg() {
			return msg;
		}

		public int getMsgType() {
			return msgtype;
		}

		public String getOSVersion() {
			return osVersion;
		}

		public int getStatus() {
			return status;
		}

		public int getTimestamp() {
			return timestamp;
		}

		public int getToUid() {
			return toUid;
		}

		public void setAppVersion(String appVersion) {
			this.appVersion = appVersion;
		}

		public void setBrand(String brand) {
			this.brand = brand;
		}

		public void setDeviceUUID(String deviceUUID) {
			this.deviceUUID = deviceUUID;
		}

		public void setFromUid(int fromUid) {
			this.fromUid = fromUid;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setModel(String model) {
			this.model = model;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public void setMsgType(int msgtype) {
			this.msgtype = msgtype;
		}

		public void setOSVersion(String osVersion) {
			this.osVersion = osVersion;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setTimestamp(int timestamp) {
			this.timestamp = timestamp;
		}

		public void setToUid(int toUid) {
			this.toUid = toUid;
		}
	}
	private int code;
	/**
	 * getList returns and setList keeps this very list object, so changes by the caller are
	 * shared.
	 */
	private List<ListBean> list;
	/**
	 * pages and total are stored as given and are not checked against the list length.
	 */
	private int pages;
	private int total;

	public int getCode() {
		return code;
	}

	public List<ListBean> getList() {
		return list;
	}

	public int getPages() {
		return pages;
	}

	public int getTotal() {
		return total;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	@NonNull
	@Override
	public String toString() {
		// The list prints through List.toString and each ListBean's toString, or as null when
		// unset.
		return "FeedbackMsgInfo{" +
				"code=" + code +
				", total=" + total +
				", pages=" + pages +
				", list=" + list +
				'}';
	}

}
