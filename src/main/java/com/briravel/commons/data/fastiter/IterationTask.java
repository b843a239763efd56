/*
 * Callback that receives each non-null element, as an Object, during an array scan.
 */
package com.briravel.commons.data.fastiter;

public interface IterationTask {

	void itarate(Object o);
}
