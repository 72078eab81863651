/*
 * Holds one dictionary row as filled by DictLookup. entryId and pinyin are stored, but only cn, tw
 * and vals have getters, so callers can read just those three.
 */
package com.garbefen.dict;

public class DictEntry {
	int entryId;
	String cn;public String getCn() {	return cn;	}
	String tw;
	String pinyin;
	String vals;

	public void setEntryId(int entryId) {this.entryId = entryId;}
	public void setCn(String cn) {this.cn = cn;}
	public String getTw() {	return tw;	}
	public void setTw(String tw) {this.tw = tw;}
	public String getVals() {return vals;}
	public void setPinyin(String pinyin) {this.pinyin = pinyin;	}
	public void setVals(String vals) {	this.vals = vals;	}
	
	
	
}
