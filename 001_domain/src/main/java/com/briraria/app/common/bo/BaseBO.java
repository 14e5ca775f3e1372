/*
 * Root of the business objects: each instance gets its own random id when constructed and carries
 * a life-status string. toString prints both after the class name.
 */
package com.briraria.app.common.bo;

import java.io.Serializable;
import java.util.UUID;

/**
 * 所有业务对象的基类：id 为 36 位 UUID（版本对象在其后加 4 位版本号），
 * lifeStatus 由 BrirariaHibernateInterceptor 在插入和更新时置为 MODIFIED。
 */
public abstract class BaseBO implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String MODIFIED = "modified";
	/**
	 * The id is assigned at construction, so an object has one before it is saved. setId
	 * overwrites it, as the tests do when they append a version code.
	 */
	private String id = UUID.randomUUID().toString();
	private String lifeStatus;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLifeStatus() {
		return lifeStatus;
	}

	public void setLifeStatus(String lifeStatus) {
		this.lifeStatus = lifeStatus;
	}

	public String toString() {
		return getClass().getName() + "[id=" + id + ", lifeStatus=" + lifeStatus + "]";
	}
}
