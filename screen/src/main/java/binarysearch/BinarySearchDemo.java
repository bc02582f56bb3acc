/*
 * Builds a list of Item pairs, prints it, and runs Collections.binarySearch for the key (20, 12)
 * with an anonymous raw Comparator, then prints the index it returns. Collections.binarySearch
 * returns the match index, or -(insertion point) - 1 when no element compares equal.
 */
package binarysearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BinarySearchDemo {

	public static void main(String[] args) {
		BinarySearchDemo test = new BinarySearchDemo();
		test.runDemo();
	}

	public void runDemo() {

		ArrayList<Item> arrlist = new ArrayList<Item>();

		arrlist.add(new Item(20, 10));
		arrlist.add(new Item(20, 10));
		arrlist.add(new Item(20, 10));
		arrlist.add(new Item(20, 12));
		arrlist.add(new Item(20, 10));
		arrlist.add(new Item(20, 10));
		arrlist.add(new Item(20, 10));
		arrlist.add(new Item(20, 10));
		arrlist.add(new Item(20, 10));
		arrlist.add(new Item(20, 10));
		arrlist.add(new Item(20, 10));
		arrlist.add(new Item(20, 10));
		arrlist.add(new Item(20, 11));
		arrlist.add(new Item(20, 10));
		arrlist.add(new Item(20, 10));
		arrlist.add(new Item(20, 10));
		arrlist.add(new Item(20, 10));
		arrlist.add(new Item(20, 10));
		arrlist.add(new Item(20, 10));

		System.out.println("Provided List are: " + arrlist);

		int index = Collections.binarySearch(arrlist, new Item(20, 12), new Comparator() {

			public int compareItems(Item o1, Item o2) {
				// Orders by one combined key, major * 100 + minor, e.g. (20, 12) gives 2012 and
				// (20, 10) gives 2010. The key stays distinct per pair only while minor is in
				// 0..99.
				return ((Integer) (o1.major * 100 + o1.minor)).compareTo((Integer) (o2.major * 100 + o2.minor));
			}

			@Override
			public int compare(Object o, Object o1) {
				// The raw compare casts both arguments to Item, so any other element type throws
				// ClassCastException.
				return ((compareItems((Item) o, (Item) o1)));
			}
		}

		);
		System.out.println("Search Key is available at position: " + index);
	}

	class Item {

		Integer major;
		Integer minor;

		public Item(Integer major, Integer minor) {
			super();
			this.major = major;
			this.minor = minor;
		}

		@Override
		public String toString() {
			// Prints the same combined key the comparator uses, e.g. (20, 11) prints "2011".
			return "" + (major * 100 + minor);
		}
	}
}
