/*
 * I/O exception carrying a detail message; each construction also prints a fixed line.
 */
package com.eltelor.exception;

import java.io.IOException;

public final class ApiIOException extends IOException {
	public ApiIOException(String detailMessage) {
		super(detailMessage);
		report();
	}
	private void report() {
		System.out.println("asdf123_-1360063293");
	}
}
