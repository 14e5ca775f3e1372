/*
 * Gives each test its own SessionFactory, DAO and manager wired together, plus a transaction
 * template, and closes the factory after the test. inTx runs one unit of work in a single
 * transaction and hands back the work's result.
 */
package com.briraria.common.domain;

import com.briraria.common.domain.dao.hibernate.BaseDAOHibernate;
import com.briraria.common.domain.example.DomainExample;
import com.briraria.common.domain.interceptor.BrirariaHibernateInterceptor;
import com.briraria.common.domain.manager.impl.BaseManagerImpl;

import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.Before;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/** Wires the library as DomainExample does, on a fresh H2 database for each test. */
public abstract class DomainTestSupport {
	/**
	 * A static counter names the databases test1, test2 and so on. Because DB_CLOSE_DELAY keeps
	 * named databases alive, reusing a name would reach the same database.
	 */
	private static int databases;
	protected SessionFactory sessionFactory;
	protected BaseDAOHibernate dao;
	protected BaseManagerImpl manager;
	private TransactionTemplate tx;

	/**
	 * Lets lambdas throw checked exceptions, which TransactionCallback's method does not allow.
	 */
	public interface Work {
		Object run() throws Exception;
	}

	@Before
	public void wire() throws Exception {
		sessionFactory = DomainExample.createSessionFactory(DomainExample.createDataSource("test" + (++databases)),
				new BrirariaHibernateInterceptor());
		dao = new BaseDAOHibernate();
		dao.setSessionFactory(sessionFactory);
		manager = new BaseManagerImpl();
		manager.setDao(dao);
		tx = new TransactionTemplate(new HibernateTransactionManager(sessionFactory));
	}

	@After
	public void close() {
		sessionFactory.close();
	}

	protected Object inTx(final Work work) {
		return tx.execute(new TransactionCallback<Object>() {
			public Object doInTransaction(TransactionStatus status) {
				try {
					return work.run();
				} catch (RuntimeException e) {
					// Runtime exceptions pass through unchanged, so the template rolls back and
					// tests can catch the original type.
					throw e;
				} catch (Exception e) {
					// Checked exceptions are wrapped because doInTransaction cannot throw them.
					// The wrapper is a runtime exception, so it still causes a rollback.
					throw new IllegalStateException(e);
				}
			}
		});
	}
}
