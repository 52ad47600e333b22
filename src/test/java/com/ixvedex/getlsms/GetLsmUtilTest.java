/*
 * Tests GetLsmUtil against separately named H2 in-memory databases in Oracle mode, each chosen
 * through the lsm.url system property set before GetLsmUtil is created, so no test sees another's
 * counters.
 */
package com.ixvedex.getlsms;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class GetLsmUtilTest {
	@Test
	public void countsPerTypeAndPrefix() {
		System.setProperty("lsm.url", "jdbc:h2:mem:lsh;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:LSHTABLE.sql'");
		GetLsmUtil util = new GetLsmUtil();
		// Numbering is kept per type and prefix and zero-padded to the format's width: T/A gives
		// 0001 then 0002, while T/B and U/A each start at 1.
		assertEquals("A0001", util.getLsm("T", "A", "0000"));
		assertEquals("A0002", util.getLsm("T", "A", "0000"));
		assertEquals("B1", util.getLsm("T", "B", "0"));
		assertEquals("A001", util.getLsm("U", "A", "000"));
	}

	@Test
	public void concurrentCallsGetDistinctNumbers() throws InterruptedException {
		System.setProperty("lsm.url", "jdbc:h2:mem:concurrent;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:LSHTABLE.sql'");
		Set<String> ids = Collections.synchronizedSet(new HashSet<String>());
		Thread[] threads = new Thread[4];
		for (int i = 0; i < threads.length; i++) {
			threads[i] = new Thread(() -> {
				for (int j = 0; j < 25; j++) {
					ids.add(new GetLsmUtil().getLsm("T", "A", "000"));
				}
			});
			threads[i].start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		// 4 threads × 25 calls must yield 100 distinct numbers.
		assertEquals(100, ids.size());
	}

	@Test(expected = IllegalStateException.class)
	public void missingTableFails() {
		// No INIT script runs here, so the table is absent.
		System.setProperty("lsm.url", "jdbc:h2:mem:empty;MODE=Oracle");
		new GetLsmUtil().getLsm("T", "A", "0000");
	}
}
