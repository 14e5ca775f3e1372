/*
 * Checks what BrirariaHibernateInterceptor prints and stores by capturing System.out during each
 * test. On insert and update the lifeStatus column becomes modified, and at commit the test
 * expects per-transaction counters and syncObject records in the output. takeOutput returns and
 * clears the buffer, so each assertion sees only what the transactions since the previous call
 * printed. The rollback test shows that a failed transaction prints neither counters nor records,
 * and that the next transaction's counts start fresh.
 */
package com.briraria.common.domain;

import static org.junit.Assert.*;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.common.domain.example.ExampleItem;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BrirariaHibernateInterceptorTest extends DomainTestSupport {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream stdout;

	@Before
	public void captureOutput() {
		stdout = System.out;
		// Autoflush is on, so each println reaches the buffer at once.
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restoreOutput() {
		// Restores the real stream even when a test fails, so later tests print normally.
		System.setOut(stdout);
	}

	private String takeOutput() {
		String text = out.toString();
		out.reset();
		return text;
	}

	private static int count(String text, String part) {
		// The -1 limit keeps trailing empty pieces, so the number of pieces minus one equals the
		// number of matches. For example, splitting "a<x<x" on "<x" gives three pieces, which
		// counts 2. Quoting makes the part match literally.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	private String lifeStatusInDatabase(final String id) {
		// Reads the column with native SQL in a separate transaction, so the value is what was
		// committed, not what the object in memory holds.
		return (String) inTx(() -> dao.createSQLQuery("select lifeStatus from EXAMPLE_ITEM where id = ?").setString(0, id).uniqueResult());
	}

	@Test
	public void insertUpdateAndDeleteAreMarkedAndSyncedOnce() {
		final ExampleItem bolt = new ExampleItem("bolt", 10);
		inTx(() -> {
			dao.saveObject(bolt);
			// The first flush inserts bolt. Changing the quantity and flushing again issues an
			// update in the same transaction, which gives one creation and one update.
			dao.getHibernateTemplate().flush();
			bolt.setQuantity(11);
			dao.getHibernateTemplate().flush();
			return null;
		});
		assertEquals(BaseBO.MODIFIED, lifeStatusInDatabase(bolt.getId()));
		String insert = takeOutput();
		assertTrue(insert, insert.contains("Creations: 1, Updates: 1"));
		// Two flushes produce two syncObject records: one insert and one update.
		assertEquals(insert, 2, count(insert, "<syncObject "));
		assertTrue(insert, insert.contains("name='" + ExampleItem.class.getName() + "' type='insert'>"));
		assertTrue(insert, insert.contains("<syncObject  id='" + bolt.getId() + "' name='" + ExampleItem.class.getName() + "' type='update'>"));

		// The bulk update sets lifeStatus to synced without going through the entity, and whatever
		// it prints is discarded on the next line.
		inTx(() -> dao.getHibernateTemplate().bulkUpdate("update ExampleItem set lifeStatus = 'synced'"));
		takeOutput();
		inTx(() -> {
			ExampleItem loaded = (ExampleItem) dao.getObject(ExampleItem.class, bolt.getId());
			loaded.setName("bolt M8");
			dao.getHibernateTemplate().flush();
			// This change comes after the explicit flush and is written by the flush at commit.
			// Together with that explicit flush this makes two updates, and the single getObject
			// makes one load.
			loaded.setQuantity(12);
			return null;
		});
		assertEquals(BaseBO.MODIFIED, lifeStatusInDatabase(bolt.getId()));
		String update = takeOutput();
		// The explicit flush reports lifeStatus and name as modified. lifeStatus is included
		// because the bulk update had left it at synced.
		assertTrue(update, update.contains("modifyPropertyNames:\nlifeStatus\nname\n"));
		assertTrue(update, update.contains("Creations: 0, Updates: 2, Loads: 1, Deletes:0"));
		// Two updates of the same object in one transaction still produce only one record.
		assertEquals(update, 1, count(update, "<syncObject "));
		assertTrue(update, update.contains("<syncObject  id='" + bolt.getId() + "' name='" + ExampleItem.class.getName() + "' type='update'>"));

		inTx(() -> {
			dao.removeObject(dao.getObject(ExampleItem.class, bolt.getId()));
			return null;
		});
		String delete = takeOutput();
		// A delete record has an empty body.
		assertTrue(delete, delete.contains("<syncObject  id='" + bolt.getId() + "' name='" + ExampleItem.class.getName() + "' type='delete'>\n</syncObject>"));
	}

	@Test
	public void updateThenDeleteInOneTransactionSyncsBoth() {
		final ExampleItem bolt = new ExampleItem("bolt", 10);
		inTx(() -> dao.saveObject(bolt));
		takeOutput();
		inTx(() -> {
			ExampleItem loaded = (ExampleItem) dao.getObject(ExampleItem.class, bolt.getId());
			loaded.setQuantity(11);
			dao.getHibernateTemplate().flush();
			dao.removeObject(loaded);
			return null;
		});
		String both = takeOutput();
		// An update and then a delete of the same object in one transaction yield two records, one
		// of each type.
		assertEquals(both, 2, count(both, "<syncObject "));
		String record = "<syncObject  id='" + bolt.getId() + "' name='" + ExampleItem.class.getName() + "' type=";
		assertTrue(both, both.contains(record + "'update'>"));
		assertTrue(both, both.contains(record + "'delete'>"));
	}

	@Test
	public void rollbackResetsTheCountersAndDropsTheQueue() {
		try {
			inTx(() -> {
				dao.saveObject(new ExampleItem("bolt", 10));
				dao.getHibernateTemplate().flush();
				// The insert has already been flushed, so the interceptor has counted it before
				// the rollback.
				throw new IllegalStateException("roll back");
			});
			fail();
		} catch (IllegalStateException expected) {
		}
		String rolledBack = takeOutput();
		// Nothing from the rolled-back transaction is printed.
		assertFalse(rolledBack, rolledBack.contains("Creations:"));
		assertFalse(rolledBack, rolledBack.contains("<syncObject"));

		inTx(() -> dao.saveObject(new ExampleItem("nut", 25)));
		String committed = takeOutput();
		// The counters start from zero again: the insert flushed before the rollback is not added
		// to this transaction's count.
		assertTrue(committed, committed.contains("Creations: 1, Updates: 0, Loads: 0, Deletes:0"));
		assertEquals(1, count(committed, "<syncObject "));
	}
}
