/*
 * A list view holding its own subset of a backing list's elements and mirroring each change onto
 * the backing list, where elements are found by equals rather than position. add2ThisOnly fills
 * the view without touching the backing list, so a view can be built from elements the backing
 * list already holds.
 */
package com.ralvafen.pub.ems.runtime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FilteredList<E> extends ArrayList<E> {
	private List<E> realList;

	private static final long serialVersionUID = -8692917077156543761L;

	public FilteredList(List<E> realList) {
		this.realList = realList;
	}

	public boolean add2ThisOnly(E o) {
		return super.add(o);
	}

	@Override
	public boolean add(E o) {
		realList.add(o);
		return super.add(o);
	}

	@Override
	public boolean remove(Object o) {
		boolean removed = super.remove(o);
		if (removed) {
			realList.remove(o);
		}
		return removed;
	}

	@Override
	public boolean addAll(Collection<? extends E> c) {
		realList.addAll(c);
		return super.addAll(c);
	}

	@Override
	public boolean addAll(int index, Collection<? extends E> c) {
		int idx = -1;
		// The element now at index is found in the backing list and the new elements go just
		// before it there; inserting at the end, or when that element is absent there, appends
		// instead.
		if (index != this.size()) {
			E o = this.get(index);
			idx = realList.indexOf(o);
		}
		if (idx >= 0) {
			realList.addAll(idx, c);
		} else {
			realList.addAll(c);
		}
		return super.addAll(index, c);
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		// Only elements present in this view are removed from the backing list, one occurrence per
		// element of c.
		for (Object o : c) {
			if (this.contains(o)) {
				realList.remove(o);
			}
		}
		return super.removeAll(c);
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		for (E o : this) {
			if (!c.contains(o)) {
				realList.remove(o);
			}
		}
		return super.retainAll(c);
	}

	@Override
	public void clear() {
		for (E o : this) {
			realList.remove(o);
		}
		super.clear();
	}

	@Override
	public E set(int index, E element) {
		E o = this.get(index);
		// If the replaced element is missing from the backing list, indexOf gives -1 and set
		// throws before this view changes.
		realList.set(realList.indexOf(o), element);
		return super.set(index, element);
	}

	@Override
	public void add(int index, E element) {
		int idx = -1;
		// Same placement rule as addAll(int, Collection).
		if (index != this.size()) {
			E o = this.get(index);
			idx = realList.indexOf(o);
		}
		if (idx >= 0) {
			realList.add(idx, element);
		} else {
			realList.add(element);
		}
		super.add(index, element);
	}

	@Override
	public E remove(int index) {
		E o = this.get(index);
		realList.remove(o);
		return super.remove(index);
	}
	
	
}
