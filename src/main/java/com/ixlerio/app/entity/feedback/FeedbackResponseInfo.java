package com.ixlerio.app.entity.feedback;

/**
 * The answer to a feedback message or image: card.fid is the id of the thread it went to, which a
 * new thread adopts.
 */
public class FeedbackResponseInfo {
	public static class CardBean {
		private int fid;

		public int getFid() {
			return fid;
		}
	}

	private CardBean card;

	public CardBean getCard() {
		return card;
	}
}
