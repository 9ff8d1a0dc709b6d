/*
 * Holds a fixed set of test account names and checks, ignoring case, whether a given name is one
 * of them.
 */
package com.garvoria.ob.connect.registration;

import java.util.HashSet;

import org.apache.commons.lang3.StringUtils;

public class TestRegistrations {
	private static final HashSet<String> testAccounts =  new HashSet<String>();
	
	static {
		testAccounts.add("astsupport2010");
		testAccounts.add("appletest");
		testAccounts.add("hcatest");
		testAccounts.add("hillrom");
		testAccounts.add("navicaretest");
		testAccounts.add("psv");
		testAccounts.add("rimtest");
		testAccounts.add("sera");
		testAccounts.add("sprint");
		testAccounts.add("test78218");
		testAccounts.add("usertest");
		testAccounts.add("verizon");
	}
	
	public static boolean isValidTestReg(String test) {
		// Null or blank input yields false before toLowerCase runs. Otherwise the lowercased name
		// must match an entry exactly, so "UserTest" matches but " usertest" with a leading space
		// does not.
		return StringUtils.isBlank(test) ? false : testAccounts.contains(test.toLowerCase());
	}
}
