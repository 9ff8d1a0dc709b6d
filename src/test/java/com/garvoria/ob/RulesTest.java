/*
 * Plain unit checks of rules in request building, site ordering, history filtering, reflective
 * type lookup and locale-independent name handling, run under Robolectric so Android classes load.
 */
package com.garvoria.ob;

import static org.junit.Assert.*;

import com.garvoria.commons.lang.reflect.ReflectionUtils;
import com.garvoria.ob.connect.Patient;
import com.garvoria.ob.connect.patientHistory.PatientHistoryEntry;
import com.garvoria.ob.model.ASTSite;
import com.garvoria.ob.model.HttpRequestMethod;
import com.garvoria.ob.model.Parameter;
import com.garvoria.ob.model.Site;
import com.garvoria.ob.util.AndroidResourceUtils;
import com.garvoria.ob.util.BeanUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under the requests, the stored sites, the history tabs and the bean mapping. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void parametersWithoutANameOrValueCompareWithoutFailing() {
		Set<Parameter> parameters = new HashSet<Parameter>();
		parameters.add(new Parameter(null, "a"));
		parameters.add(new Parameter("b", (String) null));
		parameters.add(new Parameter(null, "a"));
		// The two Parameters with a null name and the value "a" count as equal, so equals and
		// hashCode must tolerate null fields; three adds leave two entries.
		assertEquals(2, parameters.size());
	}

	@Test
	public void aPostWithoutAPresetBodySendsItsParametersAsAFormAndABadUrlGivesNoRequest() throws Exception {
		ASTSite site = new ASTSite();
		site.setSiteUrl("https://stmary.example/ClientServices/001/SiteService.svc/logonPost");
		site.setHttpRequestMethod(HttpRequestMethod.POST);
		site.addParameter(new Parameter(true, "userName", "nurse kelly", true));
		// With no preset body the POST is form encoded, and the space in "nurse kelly" becomes a
		// plus.
		assertEquals("userName=nurse+kelly", EntityUtils.toString(((HttpPost) site.getRequest()).getEntity()));

		site.setHost("st mary");
		site.addHeader("Accept", "application/json");
		// A host containing a space makes the URL invalid, and getRequest then returns null rather
		// than throwing.
		assertNull(site.getRequest());
	}

	@Test
	public void sitesWithoutANameOrderTheSameBothWays() {
		Site first = new ASTSite();
		first.setSiteID(1);
		Site second = new ASTSite();
		second.setSiteID(2);
		// Neither site has a name, so ordering falls back to the site IDs and must hold both ways:
		// 1 before 2 and 2 after 1.
		assertTrue(first.compareTo(second) < 0);
		assertTrue(second.compareTo(first) > 0);
	}

	@Test
	public void anEntryFilteredToOneOfItsRecordTypesIsOfThatType() {
		PatientHistoryEntry entry = new PatientHistoryEntry();
		entry.setRecord("Pulse", "88");
		entry.setRecord("BloodPressure", "118/76");
		PatientHistoryEntry pulse = PatientHistoryEntry.getFilteredObject(entry, "Pulse");
		assertEquals("Pulse", pulse.getRecordType());
		// Filtering an entry that has two records down to "Pulse" gives an entry whose type and
		// data are that record's.
		assertEquals("88", pulse.getData());
	}

	static class Lists {
		public List<String> names;
		public List<Runnable> tasks;
		public List<List<String>> rows;
	}

	@Test
	public void collectionsAreTypedByTheirElements() throws Exception {
		// Only names counts as a String property: rows holds lists, not strings, so the element
		// type decides, not the raw List.
		assertEquals(Arrays.asList(Lists.class.getField("names")), ReflectionUtils.getAllProperties(new Lists(), String.class));
		assertEquals(Runnable.class, ReflectionUtils.getParamClass(Lists.class.getField("tasks"), 0));
		// For a nested generic the raw class of the type argument is returned, List rather than
		// List<String>.
		assertEquals(List.class, ReflectionUtils.getParamClass(Lists.class.getField("rows"), 0));
	}

	@Test
	public void namesKeepTheirLettersInATurkishLocale() {
		Locale locale = Locale.getDefault();
		Locale.setDefault(new Locale("tr", "TR"));
		try {
			assertEquals("site_list", AndroidResourceUtils.getResourceSafeString("SITE LIST"));
			Patient patient = new Patient();
			patient.setIsMyPatient("yes");
			assertEquals("yes", BeanUtils.getValue(patient, "isMyPatient"));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
