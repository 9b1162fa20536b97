/*
 * Models a paged list of feedback entries: a response code, the total count, the page count and a
 * list of Bean items. Each Bean holds one entry's ids, texts, timestamp, type, status and device
 * details, and implements Parcelable so it can be passed between Android components. Writing and
 * reading a Bean must visit the fields in the same order, since a Parcel carries no field names.
 * toString on the outer object prints the list through each Bean's toString.
 */
package com.ixlerio.app.entity.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

/**
 *  <br>Package: com.ixlerio.app.entity.feedback
 */

public class FeedbackInfo {
	public static class Bean implements Parcelable {

		@NonNull
		@Override
		public String toString() {
			// Builds the text in one chained run; quoted string fields show 'null' when unset.
			final StringBuilder sB = new StringBuilder();
			sB.append("Bean{");
			sB.append("id=")
				.append(id)
				.append(", uid=")
				.append(uid)
				.append(", device_uuid='")
				.append(device_uuid)
				.append('\'')
				.append(", avatar='")
				.append(avatar)
				.append('\'')
				.append(", nickname='")
				.append(nickname)
				.append('\'')
				.append(", subject='")
				.append(subject)
				.append('\'')
				.append(", msg='")
				.append(msg)
				.append('\'')
				.append(", timestamp=")
				.append(timestamp)
				.append(", msgtype=")
				.append(msgtype)
				.append(", status=")
				.append(status)
				.append(", brand='")
				.append(brand)
				.append('\'')
				.append(", model='")
				.append(model)
				.append('\'')
				.append(", " + "osversion='")
				.append(osversion)
				.append('\'')
				.append(", " + "appversion='")
				.append(appversion)
				.append('\'');
			sB.append('}');
			return sB.toString();
		}

		@Override
		public void writeToParcel(@NonNull final Parcel dest, final int flags) {
			// The order here, ints and strings interleaved, is the Parcel layout; the Parcel
			// constructor must read back in exactly this order, or values shift into the wrong
			// fields.
			dest.writeInt(id);
			dest.writeInt(uid);
			dest.writeString(device_uuid);
			dest.writeString(avatar);
			dest.writeString(nickname);
			dest.writeString(subject);
			dest.writeString(msg);
			dest.writeInt(timestamp);
			dest.writeInt(msgtype);
			dest.writeInt(status);
			dest.writeString(brand);
			dest.writeString(model);
			dest.writeString(osversion);
			dest.writeString(appversion);
		}

		/**
		 * Parcelable needs this static CREATOR; createFromParcel delegates to the Parcel
		 * constructor and newArray returns a null-filled array of the asked size.
		 */
		public static final Creator<Bean> CREATOR = new Creator<Bean>() {
			@Override
			public Bean createFromParcel(final Parcel source) {
				return new Bean(source);
			}

			@Override
			public Bean[] newArray(final int size) {
				return new Bean[size];
			}
		};

		/**
		 * Reads back in the order writeToParcel wrote: two ints, five strings, three ints, four
		 * strings.
		 */
		public Bean(final Parcel in) {
			id = in.readInt();
			uid = in.readInt();
			device_uuid = in.readString();
			avatar = in.readString();
			nickname = in.readString();
			subject = in.readString();
			msg = in.readString();
			timestamp = in.readInt();
			msgtype = in.readInt();
			status = in.readInt();
			brand = in.readString();
			model = in.readString();
			osversion = in.readString();
			appversion = in.readString();
		}


		@Override
		public int describeContents() {
			// Zero means no flag is set, as the bean holds no file descriptors.
			return 0;
		}

		private int id;
		private int uid;
		private String device_uuid;
		private String avatar;
		private String nickname;
		private String subject;
		private String msg;
		/**
		 * An int, so the largest storable value is 2147483647.
		 */
		private int timestamp;
		private int msgtype;
		private int status;
		private String brand;
		private String model;
		private String osversion;
		private String appversion;

		/**
		 * Stores every argument as given, with no null or range checks.
		 */
		public Bean(
			final int id,
			final int uid,
			String device_uuid,
			String avatar,
			String nickname,
			String subject,
			final String msg,
			final int timestamp,
			final int msgtype,
			final int status,
			String brand,
			String model,
			String osversion,
			String appversion) {
			this.id = id;
			this.uid = uid;
			this.device_uuid = device_uuid;
			this.avatar = avatar;
			this.nickname = nickname;
			this.subject = subject;
			this.msg = msg;
			this.timestamp = timestamp;
			this.msgtype = msgtype;
			this.status = status;
			this.brand = brand;
			this.model = model;
			this.osversion = osversion;
			this.appversion = appversion;
		}

		/**
		 * Getter names use camel case such as getAppVersion while the fields keep lower or snake
		 * case.
		 */
		public String getAppVersion() {
			return appversion;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getBrand() {
			return brand;
		}

		public String getDeviceUUID() {
			return device_uuid;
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

		public String getNickname() {
			return nickname;
		}

		public String getOSVersion() {
			return osversion;
		}

		public int getStatus() {
			return status;
		}

		public String getSubject() {
			return subject;
		}

		public int getTimestamp() {
			return timestamp;
		}

		public int getUid() {
			return uid;
		}

		public void setAppVersion(String appversion) {
			this.appversion = appversion;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setBrand(String brand) {
			this.brand = brand;
		}

		public void setDeviceUUID(String device_uuid) {
			this.device_uuid = device_uuid;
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

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setOSVersion(String osversion) {
			this.osversion = osversion;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public void setTimestamp(int timestamp) {
			this.timestamp = timestamp;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}
	}
	private int code;
	/**
	 * Returned by getList and replaced by setList without copying, so the caller and this object
	 * share the same list.
	 */
	private List<Bean> list;
	/**
	 * pages and total are kept as received; nothing here checks them against the list size.
	 */
	private int pages;
	private int total;

	public int getCode() {
		return code;
	}

	public List<Bean> getList() {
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

	public void setList(List<Bean> list) {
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
		// list prints via List.toString, which calls each Bean's toString, or as null if never
		// set.
		return "FeedbackInfo{" +
				"code=" + code +
				", total=" + total +
				", pages=" + pages +
				", list=" + list +
				'}';
	}

}
