/*
 * Exercises BaseDAOHibernate against a fresh H2 database. One test walks the item lifecycle: it
 * saves three items, reads them through several lookups and queries, bulk-updates and deletes, and
 * finally empties the table. Each step runs in its own inTx call so that it commits, and later
 * reads therefore see stored rows rather than objects still held in the session. The second test
 * saves a detached copy whose id the session already holds, and expects the copy to be returned
 * and its values to reach the loaded instance.
 */
package com.briraria.common.domain;

import static org.junit.Assert.*;

import com.briraria.common.domain.example.ExampleItem;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BaseDAOHibernateTest extends DomainTestSupport {

	/**
	 * Casts every element to ExampleItem, so it only suits item results. List order is preserved,
	 * so sort order can be asserted on the names.
	 */
	private List<String> names(List<?> items) {
		String[] names = new String[items.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = ((ExampleItem) items.get(i)).getName();
		return Arrays.asList(names);
	}

	@Test
	public void savesReadsQueriesAndRemoves() {
		final ExampleItem bolt = new ExampleItem("bolt", 10);
		inTx(() -> {
			dao.saveObject(bolt);
			dao.saveObject(new ExampleItem("nut", 25));
			return dao.saveObject(new ExampleItem("washer", 5));
		});
		inTx(() -> {
			ExampleItem probe = new ExampleItem();
			probe.setId(bolt.getId());
			assertEquals("bolt", ((ExampleItem) dao.getObject(probe)).getName());
			assertEquals("bolt", ((ExampleItem) dao.getObject(ExampleItem.class, bolt.getId())).getName());
			assertEquals("bolt", ((ExampleItem) dao.getObject(probe, bolt.getId())).getName());
			// For the class-and-id lookup, an unknown id yields null rather than an exception.
			assertNull(dao.getObject(ExampleItem.class, "missing"));
			assertEquals(3, dao.getAll(ExampleItem.class).size());
			// Sorting by name ascending gives bolt, nut, washer, and descending reverses it.
			assertEquals(Arrays.asList("bolt", "nut", "washer"), names(dao.getAll(ExampleItem.class, "name", true)));
			assertEquals(Arrays.asList("washer", "nut", "bolt"), names(dao.getAll(ExampleItem.class, "name", false)));
			assertEquals(Arrays.asList("nut"), names(dao.queryObjects("from ExampleItem where quantity > 20")));
			// The ? is bound to 8, so bolt (10) and nut (25) pass and washer (5) does not.
			assertEquals(Arrays.asList("bolt", "nut"),
					names(dao.queryObjects("from ExampleItem where quantity > ? order by name", new Object[] { 8 })));
			assertEquals(Arrays.asList("washer"), names(dao.queryByProp("from ExampleItem where name like 'wa%'")));
			// The named query comes from the mappings and takes one positional parameter.
			assertEquals(Arrays.asList("nut"), names(dao.getNamedQuery("ExampleItem.byName").setParameter(0, "nut").list()));
			assertEquals(Arrays.asList("bolt"), names(dao.createQuery("from ExampleItem where name = :n").setString("n", "bolt").list()));
			// Native SQL uses the table name EXAMPLE_ITEM, not the entity name. count(*) is read
			// as a Number because its concrete type depends on the driver.
			assertEquals(3, ((Number) dao.createSQLQuery("select count(*) from EXAMPLE_ITEM").uniqueResult()).intValue());
			return null;
		});
		inTx(() -> {
			// A bulk HQL update goes straight to the database and bypasses the session, so its
			// effect is checked by a query in the next transaction.
			dao.executeHSQL("update ExampleItem set quantity = 0 where name = 'nut'");
			dao.removeObject(dao.getObject(ExampleItem.class, bolt.getId()));
			return null;
		});
		inTx(() -> {
			// After the update nut has quantity 0, and bolt is gone, which leaves nut and washer.
			assertEquals(Integer.valueOf(0), ((ExampleItem) dao.queryObjects("from ExampleItem where name = 'nut'").get(0)).getQuantity());
			assertEquals(Arrays.asList("nut", "washer"), names(dao.getAll(ExampleItem.class, "name", true)));
			dao.removeObjects(dao.getAll(ExampleItem.class));
			return null;
		});
		// inTx returns the work's result, so the emptiness check runs only after that transaction
		// has committed.
		assertTrue(((List<?>) inTx(() -> dao.getAll(ExampleItem.class))).isEmpty());
	}

	@Test
	public void saveMergesADetachedCopyWhenTheSessionHoldsTheEntity() {
		final ExampleItem bolt = new ExampleItem("bolt", 10);
		inTx(() -> dao.saveObject(bolt));
		// Loading puts bolt's row into this session, so the copy with the same id meets an
		// instance that is already held there.
		inTx(() -> {
			ExampleItem loaded = (ExampleItem) dao.getObject(ExampleItem.class, bolt.getId());
			ExampleItem copy = new ExampleItem("bolt M8", 12);
			copy.setId(bolt.getId());
			// saveObject must return the copy itself while the already loaded instance takes on
			// the copy's name.
			assertSame(copy, dao.saveObject(copy));
			assertEquals("bolt M8", loaded.getName());
			return null;
		});
		// This read runs in a new transaction, so the values come from the database and show that
		// the copy's data was written at commit.
		ExampleItem stored = (ExampleItem) inTx(() -> dao.getObject(ExampleItem.class, bolt.getId()));
		assertEquals("bolt M8", stored.getName());
		assertEquals(Integer.valueOf(12), stored.getQuantity());
	}
}
