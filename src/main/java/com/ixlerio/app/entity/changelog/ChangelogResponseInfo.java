/*
 * Models a changelog response: an integer code, a card bean with version details, and an error
 * bean, each field set and read through plain accessors. toString on the outer object nests the
 * beans' own toString output and prints null for any bean never set. The beans do no checks; any
 * value, null or negative, is stored as given.
 */
package com.ixlerio.app.entity.changelog;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 *  <br>Package: com.ixlerio.app.entity.changelog
 */

public class ChangelogResponseInfo {
	public static class CardBean {
		private String changelog;
		private int id;
		private String size;
		private int sizeUnit;
		/**
		 * Kept as an int, so it holds values only up to 2147483647.
		 */
		private int timestamp;
		private int versionCode;
		private String versionName;

		@NonNull
		@Override
		public String toString() {
			// String fields are wrapped in single quotes and ints printed bare; a null string
			// shows between the quotes, e.g. size='null'.
			StringBuilder sb = new StringBuilder();
			sb.append("CardBean{");
			sb.append("id=");
			sb.append(id);
			sb.append(", timestamp=");
			sb.append(timestamp);
			sb.append(", versionCode=");
			sb.append(versionCode);
			sb.append(", size='");
			sb.append(size);
			sb.append("', sizeUnit=");
			sb.append(sizeUnit);
			sb.append(", versionName='");
			sb.append(versionName);
			sb.append("', changelog='");
			sb.append(changelog);
			sb.append("'}");
			return sb.toString();
		}

		public String getChangelog() {
			return changelog;
		}

		public int getId() {
			return id;
		}

		public String getSize() {
			return size;
		}

		public int getSizeUnit() {
			return sizeUnit;
		}

		public int getTimestamp() {
			return timestamp;
		}

		public int getVersionCode() {
			return versionCode;
		}

		public String getVersionName() {
			return versionName;
		}

		public void setChangelog(String changelog) {
			this.changelog = changelog;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setSize(String size) {
			this.size = size;
		}

		public void setSizeUnit(int sizeUnit) {
			this.sizeUnit = sizeUnit;
		}

		public void setTimestamp(int timestamp) {
			this.timestamp = timestamp;
		}

		public void setVersionCode(int versionCode) {
			this.versionCode = versionCode;
		}

		public void setVersionName(String versionName) {
			this.versionName = versionName;
		}
	}
	public static class ErrorBean {
		private int data;
		private String error;
		private String[] errors;
		private int type;

		@NonNull
		@Override
		public String toString() {
			// Arrays.toString prints errors as [a, b], or null when the array is unset.
			return "ErrorBean{" +
					"type=" + type +
					", data=" + data +
					", error='" + error + '\'' +
					", errors=" + Arrays.toString(errors) +
					'}';
		}

		public int getData() {
			return data;
		}

		public String getError() {
			return error;
		}

		/**
		 * Returns the stored array itself, so changes made by the caller show through in this
		 * bean.
		 */
		public String[] getErrors() {
			return errors;
		}

		public int getType() {
			return type;
		}

		public void setData(int data) {
			this.data = data;
		}

		public void setError(String error) {
			this.error = error;
		}

		/**
		 * Keeps the caller's array reference as is; later edits to that array change this bean
		 * too.
		 */
		public void setErrors(String[] errors) {
			this.errors = errors;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
	private CardBean card;
	private int code;
	private ErrorBean error;

	public CardBean getCard() {
		return card;
	}

	public int getCode() {
		return code;
	}

	public ErrorBean getError() {
		return error;
	}

	public void setCard(CardBean card) {
		this.card = card;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setError(ErrorBean error) {
		this.error = error;
	}

	@NonNull
	@Override
	public String toString() {
		// Labels the error part errorBean although the field is named error.
		return "ChangelogResponseInfo{" +
				"code=" + code +
				", card=" + card +
				", errorBean=" + error +
				'}';
	}

}
