/*
 * Holds one city's id, name and pinyin. The object can write itself to a fixed file under
 * BasisApp.DIR_PATH_USER through FileSaveHandler and be read back from that same file.
 */
package com.dorviria.www.bean;

import com.belvebex.library.basis.gadget.FileSaveHandler;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.home.city.CityListDate;

import java.io.File;

public class HomeCityListData extends BasisBean {
	private static final long serialVersionUID = 1L;

	private String syci_id;
	private String syci_name;
	private String syci_pinyin;

	public HomeCityListData() {
		super();
	}

	/**
	 * Copies only the id and the name from the CityListDate, so syci_pinyin stays null.
	 */
	public HomeCityListData(CityListDate cdata) {
		this.setSyci_id(cdata.id);
		this.setSyci_name(cdata.city_name);
	}

	public String getSyci_id() {
		return syci_id;
	}

	public void setSyci_id(String syci_id) {
		this.syci_id = syci_id;
	}

	public String getSyci_name() {
		return syci_name;
	}

	public void setSyci_name(String syci_name) {
		this.syci_name = syci_name;
	}

	public String getSyci_pinyin() {
		return syci_pinyin;
	}

	public void setSyci_pinyin(String syci_pinyin) {
		this.syci_pinyin = syci_pinyin;
	}

	public void save() {
		// Creates the data directory, parents included, before the city file is written into it.
		File path = new File(BasisApp.DIR_PATH_USER + "data");
		if (!path.exists()) {
			path.mkdirs();
		}
		FileSaveHandler.saveObject(path.getAbsolutePath() + "/city", this);
	}

	public static HomeCityListData read() {
		// Must name the same file that save writes, DIR_PATH_USER + "data/city". The cast assumes
		// that file holds a HomeCityListData.
		String path = BasisApp.DIR_PATH_USER + "data/city";
		return (HomeCityListData) FileSaveHandler.readObject(path);
	}
}
