package request;

import java.io.Serializable;

/**
 * The account server's answer to sign-in, sign-out and the profile edits. Callers only check that
 * one came back.
 */
public class RequestTask implements Serializable {

	/**
	 * The signed-in user's name and avatar, kept in the preferences and passed between the
	 * account screens as the "login_bean" extra.
	 */
	public static class NodeAuthorPair implements Serializable {
		public String nickname;
		public String avatarUrl;
	}

	/** 1 when the server did what was asked; the account's fields as the server answers them. */
	public int code;
	public int uid;
	public String sid, username, nickname, avatar;
}
