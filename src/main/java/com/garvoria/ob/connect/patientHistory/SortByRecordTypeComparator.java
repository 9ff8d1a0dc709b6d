/*
 * Orders patient history entries by record type, through one shared instance.
 */
package com.garvoria.ob.connect.patientHistory;

import java.util.Comparator;

import org.apache.commons.lang3.builder.CompareToBuilder;

/**
 * Compares two PatientHistoryEntry objects and returns the
 * comparison of their recordType
 */
public class SortByRecordTypeComparator implements Comparator<PatientHistoryEntry> {
	private static final SortByRecordTypeComparator instance = new SortByRecordTypeComparator();

	@Override
	public int compare(PatientHistoryEntry phro1, PatientHistoryEntry phro2) {
		// A null second entry sorts the first entry after it; otherwise the order follows
		// getRecordType, which may fill the type from a single-key data map.
		return (phro2 == null) ? 1 : (new CompareToBuilder()
				.append(phro1.getRecordType(), phro2.getRecordType())
				.toComparison());
	}

	public static SortByRecordTypeComparator instance() {
		return instance;
	}
}
