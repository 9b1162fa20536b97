/*
 * Holds one feedback message: its id, sender and receiver ids, device id, timestamp, text, status,
 * action, error code and sender and device details. Fields use short names while the constructor,
 * getters, setters and toString use long names, so each short field pairs with exactly one long
 * name. The no-argument constructor leaves ints at 0 and strings null.
 */
package com.ixlerio.app.entity.feedback;

/**
 *  <br>Package: com.ixlerio.app.entity.feedback
 */
public class FeedbackMsgEntity {
	// Short field names are the serialized keys
	private int fi;
	/**
	 * Each short field pairs with one long accessor name: f fromUserId, t toUserId, u deviceUUID,
	 * ts timestamp, m msg, s status, a action, e error, nn nickname, av avatar, b brand, md model,
	 * ov osVersion, v appVersion.
	 */
	private int f;
	private int t;
	private String u;
	private int ts;
	private String m;
	private int s;
	private int a;
	private int e;
	private String nn;
	private String av;
	private String b;
	private String md;
	private String ov;
	private String v;

	/**
	 * Leaves every int at 0 and every string null; the setters must fill the fields afterwards.
	 */
	public FeedbackMsgEntity() {
	}

	@Override
	public String toString() {
		// Labels use the long names rather than the short field names.
		return "FeedbackMsgEntity{" +
				"feedbackId=" + fi +
				", fromUserId=" + f +
				", toUserId=" + t +
				", deviceUUID='" + u + '\'' +
				", timestamp=" + ts +
				", msg='" + m + '\'' +
				", status=" + s +
				", action=" + a +
				", error=" + e +
				", nickname='" + nn + '\'' +
				", avatar='" + av + '\'' +
				", brand='" + b + '\'' +
				", model='" + md + '\'' +
				", osVsersion='" + ov + '\'' +
				", appVersion='" + v + '\'' +
				'}';
	}

	/**
	 * Assigns each argument to its short field with no checks; nulls and any int value are
	 * accepted.
	 */
	public FeedbackMsgEntity(int feedbackId,
							 int fromUserId,
							 int toUserId,
							 String deviceUUID,
							 int timestamp,
							 String msg,
							 int status,
							 int action,
							 int error,
							 String nickname,
							 String avatar,
							 String brand,
							 String model,
							 String osVersion,
							 String appVersion) {
		this.fi = feedbackId;
		this.f = fromUserId;
		this.t = toUserId;
		this.u = deviceUUID;
		this.ts = timestamp;
		this.m = msg;
		this.s = status;
		this.a = action;
		this.e = error;
		this.nn = nickname;
		this.av = avatar;
		this.b = brand;
		this.md = model;
		this.ov = osVersion;
		this.v = appVersion;
	}

	public int getAction() {
		return a;
	}

	public String getAppVersion() {
		return v;
	}

	public String getAvatar() {
		return av;
	}

	public String getBrand() {
		return b;
	}

	public String getDeviceUUID() {
		return u;
	}

	public int getError() {
		return e;
	}

	public int getFeedbackId() {
		return fi;
	}

	public int getFromUserId() {
		return f;
	}

	public String getModel() {
		return md;
	}

	public String getMsg() {
		return m;
	}

	public String getNickname() {
		return nn;
	}

	public String getOSVersion() {
		return ov;
	}

	public int getStatus() {
		return s;
	}

	public int getTimestamp() {
		return ts;
	}

	public int getToUserId() {
		return t;
	}

	public void setAction(int action) {
		this.a = action;
	}

	public void setAppVersion(String appVersion) {
		this.v = appVersion;
	}

	public void setAvatar(String avatar) {
		this.av = avatar;
	}

	public void setBrand(String brand) {
		this.b = brand;
	}

	public void setDeviceUUID(String deviceUUID) {
		this.u = deviceUUID;
	}

	public void setError(int error) {
		this.e = error;
	}

	public void setFeedbackId(int feedbackId) {
		this.fi = feedbackId;
	}

	public void setFromUserId(int fromUserId) {
		this.f = fromUserId;
	}

	public void setModel(String model) {
		this.md = model;
	}

	public void setMsg(String msg) {
		this.m = msg;
	}

	public void setNickname(String nickname) {
		this.nn = nickname;
	}

	public void setOSVersion(String osVersion) {
		this.ov = osVersion;
	}

	public void setStatus(int status) {
		this.s = status;
	}

	public void setTimestamp(int timestamp) {
		this.ts = timestamp;
	}

	public void setToUserId(int toUserId) {
		this.t = toUserId;
	}
}
