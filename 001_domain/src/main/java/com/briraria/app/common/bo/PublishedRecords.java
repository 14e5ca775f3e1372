/*
 * Plain holder of a published subject and its version code. It adds only two settable strings to
 * BaseBO.
 */
package com.briraria.app.common.bo;

/**
 * 发布记录：subject 为 "qe" 时按 versionCode 区分版本对象。
 */
public class PublishedRecords extends BaseBO {
	private static final long serialVersionUID = 1L;
	private String subject;
	private String versionCode;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
}
