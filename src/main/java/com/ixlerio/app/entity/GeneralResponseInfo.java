/*
 * Holds a response with an integer code, a card and an error, filled through setters and printed
 * by toString. Its nested beans keep no fields, so their toString output is fixed and prints zeros
 * and null whatever the instance.
 */
package com.ixlerio.app.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Arrays;

/**
 *  <br>Package: com.ixlerio.app.entity
 */

public class GeneralResponseInfo {
	public static final class GeneralCardBean implements Serializable {
		@NonNull
		@Override
		public final String toString() {
			return "CardBean{" +
					"status=" + 0 +
					", id=" + 0 +
					'}';
		}
	}
	public static final class GeneralErrorBean {
		@NonNull
		@Override
		public final String toString() {
			// Casting null to Object[] selects Arrays.toString(Object[]), which returns the text
			// null, so errors=null is printed.
			return "ErrorBean{" +
					"type=" + 0 +
					", data=" + 0 +
					", error='" + null + '\'' +
					", errors=" + Arrays.toString((Object[]) null) +
					'}';
		}
	}
	/**
	 * card, code and error start as null, 0 and null until the setters run.
	 */
	private GeneralCardBean card;
	private int code;
	private GeneralErrorBean error;

	public GeneralCardBean getCard() {
		return card;
	}

	public int getCode() {
		return code;
	}

	public GeneralErrorBean getError() {
		return error;
	}

	public void setCard(GeneralCardBean card) {
		this.card = card;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setError(GeneralErrorBean error) {
		this.error = error;
	}

	@NonNull
	@Override
	public String toString() {
		return "GeneralResponseInfo{" +
				"code=" + code +
				", card=" + card +
				", errorBean=" + error +
				'}';
	}

}
