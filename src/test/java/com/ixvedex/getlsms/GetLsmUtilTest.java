package com.ixvedex.getlsms;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GetLsmUtilTest {
	@Test
	public void countsPerTypeAndPrefix() {
		System.setProperty("lsm.url", "jdbc:h2:mem:lsh;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:LSHTABLE.sql'");
		GetLsmUtil util = new GetLsmUtil();
		assertEquals("A0001", util.getLsm("T", "A", "0000"));
		assertEquals("A0002", util.getLsm("T", "A", "0000"));
		assertEquals("B1", util.getLsm("T", "B", "0"));
		assertEquals("A001", util.getLsm("U", "A", "000"));
	}

	@Test
	public void missingTableGivesPrefixAlone() {
		System.setProperty("lsm.url", "jdbc:h2:mem:empty;MODE=Oracle");
		assertEquals("A", new GetLsmUtil().getLsm("T", "A", "0000"));
	}
}
