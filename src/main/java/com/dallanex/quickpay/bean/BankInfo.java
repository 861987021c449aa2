/*
 * Value object with two shapes. The name-only constructor leaves title, content and images null.
 * The help constructor leaves name null.
 */
package com.dallanex.quickpay.bean;

/**
 * 帮助条目（标题、内容、图片名），或只带名称的银行条目。
 */
public class BankInfo {

	private String name;
	private String title;
	private String content;
	private String[] images;

	public BankInfo(String name) {
		this.name = name;
	}

	/**
	 * When no image names are passed, images is an empty array rather than null.
	 */
	public BankInfo(String title, String content, String... images) {
		this.title = title;
		this.content = content;
		this.images = images;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String[] getImages() {
		return images;
	}
}
