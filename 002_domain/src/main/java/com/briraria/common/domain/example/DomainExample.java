/*
 * Builds the domain stack by hand and runs it once. createDataSource and createSessionFactory give
 * an H2-backed SessionFactory with the interceptor attached, and main hands that factory to a DAO
 * and puts the DAO inside a manager. main then runs three transactions through one
 * TransactionTemplate. The first saves a published record and three items. The second reads,
 * queries and changes one item. The third deletes one item and lists the rest. The bolt object is
 * kept in a final variable, so its id, fixed at construction, is used to look the item up in later
 * transactions.
 */
package com.briraria.common.domain.example;

import com.briraria.app.common.bo.PublishedRecords;
import com.briraria.common.domain.dao.hibernate.BaseDAOHibernate;
import com.briraria.common.domain.interceptor.BrirariaHibernateInterceptor;
import com.briraria.common.domain.manager.BaseManager;
import com.briraria.common.domain.manager.impl.BaseManagerImpl;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.sql.DataSource;

import org.hibernate.Interceptor;
import org.hibernate.SessionFactory;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 示例：按程序的方式装配领域库（带 BrirariaHibernateInterceptor 的 SessionFactory、
 * BaseDAOHibernate、BaseManagerImpl、Spring Hibernate 事务），在 H2 内存库上增删改查。
 */
public class DomainExample {
	/**
	 * Hibernate mapping files are read from the classpath, and entities not listed here are
	 * unknown to the factory.
	 */
	public static final String[] MAPPINGS = {
			"com/briraria/app/common/bo/PublishedRecords.hbm.xml",
			"com/briraria/common/domain/example/ExampleItem.hbm.xml" };

	public static DataSource createDataSource(String name) {
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive until the JVM exits, so it
		// survives between the separate connections that DriverManagerDataSource opens for each
		// request. Different names give separate databases.
		DriverManagerDataSource ds = new DriverManagerDataSource("jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1", "sa", "");
		ds.setDriverClassName("org.h2.Driver");
		return ds;
	}

	public static SessionFactory createSessionFactory(DataSource dataSource, Interceptor interceptor) throws Exception {
		LocalSessionFactoryBean factory = new LocalSessionFactoryBean();
		factory.setDataSource(dataSource);
		factory.setMappingResources(MAPPINGS);
		// A single interceptor instance is shared by every session this factory opens.
		factory.setEntityInterceptor(interceptor);
		Properties props = new Properties();
		props.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect");
		// create drops and rebuilds the schema from the mappings when the factory starts, so each
		// new factory begins with empty tables.
		props.setProperty("hibernate.hbm2ddl.auto", "create");
		factory.setHibernateProperties(props);
		// The bean is used outside a Spring container, so afterPropertiesSet must be called by
		// hand before getObject returns a built factory.
		factory.afterPropertiesSet();
		return factory.getObject();
	}

	public static void main(String[] args) throws Exception {
		SessionFactory sessionFactory = createSessionFactory(createDataSource("example"), new BrirariaHibernateInterceptor());
		BaseDAOHibernate dao = new BaseDAOHibernate();
		dao.setSessionFactory(sessionFactory);
		final BaseManager manager = new BaseManagerImpl();
		manager.setDao(dao);
		// Each execute opens a session and begins a transaction. It commits when the callback
		// returns normally and rolls back when the callback throws a runtime exception.
		TransactionTemplate tx = new TransactionTemplate(new HibernateTransactionManager(sessionFactory));

		final ExampleItem bolt = new ExampleItem("bolt", 10);
		tx.execute(new TransactionCallback<Object>() {
			public Object doInTransaction(TransactionStatus status) {
				PublishedRecords pub = new PublishedRecords();
				// With subject qb, getPubVersionCondition limits ids by their length, as the
				// manager tests show.
				pub.setSubject("qb");
				manager.save(pub);
				manager.saveAll(Arrays.asList(bolt, new ExampleItem("nut", 25), new ExampleItem("washer", 5)));
				return null;
			}
		});
		tx.execute(new TransactionCallback<Object>() {
			public Object doInTransaction(TransactionStatus status) {
				System.out.println("get: " + manager.get(ExampleItem.class, bolt.getId()));
				System.out.println("all by name: " + manager.getAll(ExampleItem.class, "name", true));
				// The cast reaches getByHQL through the implementation type. The ? is bound by
				// position to 8, which matches bolt (10) and nut (25) but not washer (5).
				System.out.println("quantity > 8: " + ((BaseManagerImpl) manager).getByHQL("from ExampleItem where quantity > ?", new Object[] { 8 }));
				System.out.println("version condition: " + manager.getPubVersionCondition("t"));
				// The item is loaded into this session, so the new quantity 12 is written when the
				// transaction commits.
				ExampleItem item = (ExampleItem) manager.get(ExampleItem.class, bolt.getId());
				item.setQuantity(12);
				manager.save(item);
				return null;
			}
		});
		tx.execute(new TransactionCallback<Object>() {
			public Object doInTransaction(TransactionStatus status) {
				// queryByProp runs the HQL as given. get(0) expects at least one washer row, and
				// throws on an empty list.
				List washers = manager.queryByProp("from ExampleItem where name = 'washer'");
				manager.delete(washers.get(0));
				System.out.println("after update and delete: " + manager.getAll(ExampleItem.class, "name", true));
				return null;
			}
		});
		// Closing the factory ends its sessions, but the in-memory database stays until the JVM
		// exits because of DB_CLOSE_DELAY.
		sessionFactory.close();
	}
}
