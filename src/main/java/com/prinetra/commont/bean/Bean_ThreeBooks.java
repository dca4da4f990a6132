/*
 * Extends Base_Bean with one Bean_Book and a list of Bean_Book. The single book is kept apart from
 * the list, and nothing here checks whether it also appears in it.
 */
package com.prinetra.commont.bean;

import java.util.List;

public class Bean_ThreeBooks extends Base_Bean {
	Bean_Book book;
	List<Bean_Book> books;
	public Bean_Book getBook() {
		return book;
	}
	public List<Bean_Book> getBooks() {
		return books;
	}
	public void setBook(Bean_Book book) {
		this.book = book;
	}
	public void setBooks(List<Bean_Book> books) {
		this.books = books;
	}
	
}
