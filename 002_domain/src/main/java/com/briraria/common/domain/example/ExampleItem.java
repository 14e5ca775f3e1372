/*
 * A minimal mapped entity with a name and a quantity, used by the example and the tests. Its
 * toString appends both to BaseBO's form, for example "bolt x10".
 */
package com.briraria.common.domain.example;

import com.briraria.app.common.bo.BaseBO;

/**
 * 示例实体：DomainExample 用它演示基础 DAO / Manager 的用法。
 */
public class ExampleItem extends BaseBO {
	private static final long serialVersionUID = 1L;
	private String name;
	private Integer quantity;

	/**
	 * Hibernate needs a no-argument constructor to instantiate rows it loads.
	 */
	public ExampleItem() {
	}

	public ExampleItem(String name, Integer quantity) {
		this.name = name;
		this.quantity = quantity;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public String toString() {
		return super.toString() + " " + name + " x" + quantity;
	}
}
