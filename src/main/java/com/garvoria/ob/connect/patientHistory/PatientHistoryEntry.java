package com.garvoria.ob.connect.patientHistory;

import com.garvoria.ob.model.json.ResponseObject;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.CompareToBuilder;

/**
 * PatientHistoryEntry represents an entry in the recent
 * patient history.
 */
public class PatientHistoryEntry extends ResponseObject implements Comparable<PatientHistoryEntry> {

	private String entityID;
	private Date recordTime;
	private String recordType;
	private String data;
	private TreeMap<String, TreeSet<String>> dataMap;
	/**
	 * Matches one ASCII letter or digit. isValid uses find(), so one such character anywhere is
	 * enough.
	 */
	private static Pattern letterOrDigit = Pattern.compile("[A-Za-z0-9]");
	private static final String NULLWORD = "null";

	private List<PatientHistoryEntry> subList;


	
	public PatientHistoryEntry() {
	} 
	
	/**
	 * Sort of a specialized clone constructor
	 * @param obj
	 * @param recordType
	 */
	public PatientHistoryEntry(PatientHistoryEntry obj, String recordType) {
		this.entityID = obj.getEntityID();
		this.recordTime = obj.getRecordTime();
		this.recordType = recordType;
		TreeSet<String> records = obj.getDataMap().get(recordType);
		if (records != null) {
			// Only the smallest value in sort order is kept. Other values for that type are
			// dropped.
			this.data = records.first();
		}
	}

	/**
	 * Factory service method that creates a new object
	 * copied from the given object, but only include
	 * the value from the given recordType. The object
	 * will only be created if it has a data value for
	 * the given recordType
	 * 
	 * @param obj
	 * @param recordType
	 * @return the filtered copy, or null if there is no value for recordType
	 */
	public static PatientHistoryEntry getFilteredObject(PatientHistoryEntry obj, String recordType) {
		// Returns null when the type has no values, so the copy always has data for recordType.
		TreeSet<String> records = obj.getDataMap().get(recordType);
		if (records != null) {
			return new PatientHistoryEntry(obj, recordType);
		} else {
			return null;
		}
	}

	/**
	 * @return the entityID
	 */
	public String getEntityID() {
		return this.entityID;
	}

	/**
	 * @param entityID the entityID to set
	 */
	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}

	/**
	 * @return the recordTime
	 */
	public Date getRecordTime() {
		return this.recordTime;
	}

	/**
	 * @param recordTime the recordTime to set
	 */
	public void setRecordTime(Date recordTime) {
		this.recordTime = recordTime;
	}

	/**
	 * @return the recordType to get
	 */
	public String getRecordType() {
		// Derived only when dataMap holds exactly one key. With zero or several keys it stays
		// null. Once set, it is cached.
		if (this.recordType == null) {
			if (this.dataMap != null && this.dataMap.size() == 1) {
				this.recordType = this.dataMap.keySet().iterator().next();
			}
		}
		return this.recordType;
	}

	/**
	 * @param recordType the recordType to set
	 */
	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}

	/**
	 * @return the data
	 */
	public String getData() {
		// Like getRecordType: taken from the smallest value of the single key, and cached.
		if (this.data == null) {
			if (this.dataMap != null && this.dataMap.size() == 1) {
				this.data = this.dataMap.values().iterator().next().first();
			}
		}
		return this.data;
	}

	/**
	 * @param data to set
	 */
	public void setData(String data) {
		this.data = data;
	}

	/**
	 * @return the map of record types to their values
	 */
	public TreeMap<String, TreeSet<String>> getDataMap() {
		return this.dataMap;
	}

	/**
	 * @param dataMap the map of record types to their values
	 */
	public void setDataMap(TreeMap<String, TreeSet<String>> dataMap) {
		this.dataMap = dataMap;
	}

	/**
	 * @return the sub list
	 */
	public List<PatientHistoryEntry> getSubList() {
		return this.subList;
	}
	
	/**
	 * @param subList the sub list to set
	 */
	public void setSubList(List<PatientHistoryEntry> subList) {
		this.subList = subList;
	}

	/**
	 * Default compare descending from later
	 * time to earlier time
	 */
	@Override
	public int compareTo(PatientHistoryEntry that) {
		// Operands are swapped so later times sort first, with ties broken by type and then data,
		// also descending. An entry with a null time sorts after timed ones. A non-null entry
		// sorts before null.
		return (that == null) ? -1 :(new CompareToBuilder()
		.append(that.getRecordTime(), this.getRecordTime())
		.append(that.getRecordType(), this.getRecordType())
		.append(that.getData(), this.getData())
		.toComparison());
	}

	@JsonAnySetter
	public Object setRecord(String key, String value) {
		if (this.dataMap == null) {
			this.dataMap = new TreeMap<String, TreeSet<String>>();
		}
		if (isValid(value)) {
			
			TreeSet<String> list = this.dataMap.get(key);
			if (list == null) {
				list = new TreeSet<String>();
			}
			list.add( (value == null) ? "" : value);
			this.dataMap.put(key, list);
		}
		return true;
	}

	private static boolean isValid(String value) {
		// Rejects blank, any case of "null", and values with no letter or digit. For example "  ",
		// "NULL" and "--" fail, while "n/a" passes.
		boolean valid = (StringUtils.isNotBlank(value) && !value.equalsIgnoreCase(NULLWORD));
		if (valid) {
			Matcher m = letterOrDigit.matcher(value);
			valid = m.find();
		}
		return valid;
	}
}
