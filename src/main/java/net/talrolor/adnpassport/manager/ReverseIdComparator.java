/*
 * Orders numeric string ids by integer value, largest first, so "12" comes before "9".
 */
package net.talrolor.adnpassport.manager;

import java.util.Comparator;

final class ReverseIdComparator implements Comparator<String> {
	
	ReverseIdComparator() {}
	
	@Override
	public final int compare(String item1, String item2) {
		// An id that does not parse as an int throws NumberFormatException.
		return Integer.valueOf(item2).compareTo(Integer.valueOf(item1));
	}
}
