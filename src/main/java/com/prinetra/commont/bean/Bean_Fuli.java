/*
 * Pairs a Bean_FeedBack with a Bean_Person; both are null until set and are held by reference.
 */
package com.prinetra.commont.bean;

public class Bean_Fuli extends Base_Bean{
	Bean_FeedBack feedback;
	Bean_Person person;
	public Bean_FeedBack getFeedback() {
		return feedback;
	}
	public void setFeedback(Bean_FeedBack feedback) {
		this.feedback = feedback;
	}
	public Bean_Person getPerson() {
		return person;
	}
	public void setPerson(Bean_Person person) {
		this.person = person;
	}

}
