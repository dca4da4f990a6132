/*
 * Row object for the local_books table, mapped through xUtils database annotations: each field is
 * bound to a named column and the String bookid is the primary key. Every field apart from bookid
 * and bookname starts with a non-null default (empty strings, zero numbers, false, and the text
 * "{}" for infos), so a book saved with only an id and a name still writes defined values. The
 * accessors copy values straight in and out with no checks.
 */
package com.prinetra.commont.dbbean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "local_books")
public class Local_Book {

	/**
	 * With NoAutoIncrement the database does not generate the key, so bookid must be set before
	 * the row is saved; here it is a String, unlike the long key in Nomal_Book.
	 */
	@NoAutoIncrement
	@Id
	private String bookid;
	@Column(column = "bookname")
	private String bookname;
	@Column(column = "author")
	private String author = "";
	@Column(column = "dia")
	private String dia = "";
	@Column(column = "sum")
	private int sum = 0;
	@Column(column = "state")
	private String state = "";
	@Column(column = "cate")
	private String cate = "";
	/**
	 * The field is named bookimage but is stored in the bookcover column, so queries must use the
	 * column name.
	 */
	@Column(column = "bookcover")
	private String bookimage = "";
	
	@Column(column = "createtime")
	private long createtime = 0;
	@Column(column = "favtetime")
	private long favtetime = 0;
	@Column(column = "updatetime")
	private long updatetime = 0;

	@Column(column = "hasupdata")
	private boolean hasupdata = false;
	/**
	 * infos starts as the text "{}" rather than null or an empty string.
	 */
	@Column(column = "infos")
	private String infos = "{}";

	@Column(column = "read_tid")
	private String read_tid = "";
	@Column(column = "read_position")
	private int read_position = 0;

	@Column(column = "read_time")
	private long read_time = 0;

	public String getAuthor() {
		return author;
	}

	public String getBookid() {
		return bookid;
	}

	public String getBookimage() {
		return bookimage;
	}

	public String getBookname() {
		return bookname;
	}

	public String getCate() {
		return cate;
	}

	public long getCreatetime() {
		return createtime;
	}

	public String getDia() {
		return dia;
	}

	public long getFavtetime() {
		return favtetime;
	}

	public String getInfos() {
		return infos;
	}

	public int getRead_position() {
		return read_position;
	}

	public String getRead_tid() {
		return read_tid;
	}

	public long getRead_time() {
		return read_time;
	}

	public String getState() {
		return state;
	}

	public int getSum() {
		return sum;
	}

	public long getUpdatetime() {
		return updatetime;
	}

	public boolean isHasupdata() {
		return hasupdata;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setBookid(String bookid) {
		this.bookid = bookid;
	}

	public void setBookimage(String bookimage) {
		this.bookimage = bookimage;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public void setCate(String cate) {
		this.cate = cate;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public void setDia(String dia) {
		this.dia = dia;
	}

	public void setFavtetime(long favtetime) {
		this.favtetime = favtetime;
	}

	public void setHasupdata(boolean hasupdata) {
		this.hasupdata = hasupdata;
	}

	public void setInfos(String infos) {
		this.infos = infos;
	}

	public void setRead_position(int read_position) {
		this.read_position = read_position;
	}

	public void setRead_tid(String read_tid) {
		this.read_tid = read_tid;
	}

	public void setRead_time(long read_time) {
		this.read_time = read_time;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}

	/**
	 * The output includes neither bookimage nor read_time, so log lines built from it do not show
	 * those two values.
	 */
	@Override
	public String toString() {
		return "Nomal_Book [bookid=" + bookid + ", bookname=" + bookname
				+ ", author=" + author + ", dia=" + dia + ", sum=" + sum
				+ ", state=" + state + ", cate=" + cate + ", createtime="
				+ createtime + ", favtetime=" + favtetime + ", updatetime="
				+ updatetime + ", hasupdata=" + hasupdata + ", infos=" + infos
				+ ", read_tid=" + read_tid + ", read_position=" + read_position
				+ "]";
	}

}
