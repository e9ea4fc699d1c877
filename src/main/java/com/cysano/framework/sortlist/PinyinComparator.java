package com.cysano.framework.sortlist;

import java.util.Comparator;

/**
 * Orders rows by initial, A to Z, with "#" rows last.
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		String a = o1.getSortLetters();
		String b = o2.getSortLetters();
		if (a.equals(b)) {
			return 0;
		}
		if (a.equals("#")) {
			return 1;
		}
		if (b.equals("#")) {
			return -1;
		}
		return a.compareTo(b);
	}
}
