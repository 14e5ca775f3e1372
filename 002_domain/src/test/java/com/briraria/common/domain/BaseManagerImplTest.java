/*
 * Tests BaseManagerImpl in two areas: CRUD and query calls passed through to the DAO, and version
 * rules driven by PublishedRecords rows. publish commits one record in its own transaction. item
 * builds items whose id may carry a version code after the UUID. With no record, or a qe record
 * without a code, the condition is empty. A qb record limits ids by length, and qe records with
 * codes select the highest code.
 */
package com.briraria.common.domain;

import static org.junit.Assert.*;

import com.briraria.app.common.bo.PublishedRecords;
import com.briraria.common.domain.example.ExampleItem;

import java.util.Arrays;
import java.util.List;

import org.hibernate.HibernateException;
import org.junit.Test;

public class BaseManagerImplTest extends DomainTestSupport {

	private void publish(final String subject, final String versionCode) {
		inTx(() -> {
			PublishedRecords pub = new PublishedRecords();
			pub.setSubject(subject);
			pub.setVersionCode(versionCode);
			return manager.save(pub);
		});
	}

	private ExampleItem item(String name, String versionCode) {
		ExampleItem item = new ExampleItem(name, 1);
		// Appending a four-character code makes the id 40 characters long: the 36-character UUID
		// followed by a code such as 0001.
		if (versionCode != null)
			item.setId(item.getId() + versionCode);
		return item;
	}

	@Test
	public void managesObjectsThroughTheDao() {
		final ExampleItem bolt = new ExampleItem("bolt", 10);
		inTx(() -> {
			manager.saveAll(Arrays.asList(bolt, new ExampleItem("nut", 25), new ExampleItem("washer", 5)));
			// A null list is accepted and saves nothing.
			manager.saveAll(null);
			return null;
		});
		inTx(() -> {
			assertEquals("bolt", ((ExampleItem) manager.get(bolt)).getName());
			assertEquals("bolt", ((ExampleItem) manager.get(ExampleItem.class, bolt.getId())).getName());
			assertEquals("bolt", ((ExampleItem) manager.get(bolt, bolt.getId())).getName());
			// Bound to 8, the query matches bolt (10) and nut (25). Without parameters, all three
			// rows come back.
			assertEquals(2, manager.getByHQL("from ExampleItem where quantity > ?", new Object[] { 8 }).size());
			assertEquals(3, manager.getByHQL("from ExampleItem").size());
			assertEquals(1, manager.queryByProp("from ExampleItem where name = 'nut'").size());
			try {
				// A query on an unmapped entity must raise HibernateException instead of returning
				// an empty list.
				manager.queryByProp("from NoSuchEntity");
				fail("a failing query is not an empty result");
			} catch (HibernateException expected) {
			}
			// Sorted ascending by quantity, washer (5) comes first.
			assertEquals("washer", ((ExampleItem) manager.getAll(ExampleItem.class, "quantity", true).get(0)).getName());
			manager.executeHSQL("update ExampleItem set quantity = 7 where name = 'nut'");
			manager.delete(manager.get(ExampleItem.class, bolt.getId()));
			return null;
		});
		inTx(() -> {
			List<?> all = manager.getAll(ExampleItem.class, "quantity", false);
			assertEquals(2, all.size());
			// Bolt is deleted and nut was set to 7, so sorting descending by quantity gives nut
			// (7) and then washer (5).
			assertEquals(Integer.valueOf(7), ((ExampleItem) all.get(0)).getQuantity());
			// delete also accepts a list and removes each element.
			manager.delete(all);
			return null;
		});
		assertEquals(0, ((List<?>) inTx(() -> manager.getAll(ExampleItem.class))).size());
	}

	@Test
	public void versionConditionFollowsThePublishedSubject() {
		// With no published record, the condition is empty.
		assertEquals("", inTx(() -> manager.getPubVersionCondition("t")));

		publish("qb", null);
		// For qb the condition uses the alias and keeps ids of length exactly 36 or shorter than
		// 8, which leaves out 40-character versioned ids.
		assertEquals(" and (length(t.id)=36 or length(t.id)<8)", inTx(() -> manager.getPubVersionCondition("t")));
		assertTrue(manager.isQb());
	}

	@Test
	public void versionConditionOfQeUsesTheHighestVersionCode() {
		publish("qe", null);
		// A qe record without a version code also gives no condition.
		assertEquals("", inTx(() -> manager.getPubVersionCondition("t")));
		assertFalse(manager.isQb());

		publish("qe", "0001");
		publish("qe", "0002");
		// With codes 0001 and 0002 published, only ids containing the higher code, 0002, are kept.
		assertEquals(" and t.id like '%0002%' ", inTx(() -> manager.getPubVersionCondition("t")));
		assertEquals("0002", inTx(() -> manager.getVersionCode()));
	}

	@Test
	public void versionObjectsAreSelectedByTheCodeAfterTheUuid() {
		publish("qe", "0002");
		inTx(() -> {
			manager.saveAll(Arrays.asList(item("plain", null), item("old", "0001"), item("current", "0002")));
			return null;
		});
		// Of the three items, only the one whose id ends in 0001 matches that code, and the
		// current lookup finds only the one carrying the published 0002. The plain item is in
		// neither result.
		List<?> old = (List<?>) inTx(() -> manager.getVersionObjects(ExampleItem.class, "0001"));
		assertEquals(1, old.size());
		assertEquals("old", ((ExampleItem) old.get(0)).getName());
		List<?> current = (List<?>) inTx(() -> manager.getCurrentVersionObjects(ExampleItem.class));
		assertEquals(1, current.size());
		assertEquals("current", ((ExampleItem) current.get(0)).getName());
	}
}
